/*
 * Fans log calls out to every planted LogTree whose isLoggable accepts the priority and tag. Level
 * methods pass through logFormatted, which consumes a one-shot per-thread tag from tag() and
 * formats the text before log attaches any stack trace. json and xml pretty-print their input and
 * hand it to dump, reporting at error level when parsing fails.
 */
package com.nordevia.iz.bb.ads;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultLogger implements Logger2 {
	/**
	 * Same value as Log.VERBOSE (2), used as the priority for verbose().
	 */
	public static final int   LEVEL_VERBOSE = 2;
	public final List<LogTree> trees       = new ArrayList<>();
	/**
	 * Set by tag() per thread; the next formatted call on that thread uses it and clears it.
	 */
	public final ThreadLocal<String> pendingTag = new ThreadLocal<>();

	@Override
	public synchronized void plant(LogTree tree) {
		// Guarded by the same lock as log and uproot, so the list is not changed while log
		// iterates it.
		this.trees.add(ObjectUtil.requireNonNull(tree));
	}

	/**
	 * 取出当前线程待使用的一次性标签。
	 * 消费标签后立即清空 ThreadLocal。
	 */
	public final String consumeTag() {
		String tag = this.pendingTag.get();
		if (tag != null) {
			this.pendingTag.remove();
			return tag;
		}
		return null;
	}

	@Override
	public void verbose(String message, Object... args) {
		this.logFormatted(LEVEL_VERBOSE, null, message, args);
	}

	@Override
	public synchronized void uproot() {
		this.trees.clear();
	}

	@Override
	public void info(String message, Object... args) {
		this.logFormatted(Log.INFO, null, message, args);
	}

	@Override
	public void xml(String xml) {
		if (ObjectUtil.isEmpty(xml)) {
			this.dump(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			return;
		}
		try {
			final StreamSource xmlInput = new StreamSource(new StringReader(xml));
			final StreamResult xmlOutput = new StreamResult(new StringWriter());
			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(StringDecoder2.decode(new byte[]{}, new byte[]{}), StringDecoder2.decode(new byte[]{}, new byte[]{}));
			transformer.setOutputProperty(StringDecoder2.decode(new byte[]{}, new byte[]{}), StringDecoder2.decode(new byte[]{}, new byte[]{}));
			transformer.transform(xmlInput, xmlOutput);
			// The pretty-printed output has its first match of a fixed pattern replaced before
			// dumping.
			this.dump(xmlOutput.getWriter().toString().replaceFirst(StringDecoder2.decode(new byte[]{}, new byte[]{}), StringDecoder2.decode(new byte[]{}, new byte[]{})));
		} catch (TransformerException e) {
			this.report(StringDecoder2.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	public void dump(Object obj) {
		logFormatted(Log.DEBUG, null, ObjectUtil.describe(obj));
	}

	@Override
	public void json(String json) {
		if (ObjectUtil.isEmpty(json)) {
			this.dump(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			return;
		}
		try {
			final String j = json.trim();
			// Chosen by leading text after trimming: one prefix parses as an object, another as an
			// array, anything else is reported; output uses a two-space indent.
			if (j.startsWith(StringDecoder2.decode(new byte[]{}, new byte[]{}))) {
				this.dump(new JSONObject(j).toString(2));
				return;
			}
			if (j.startsWith(StringDecoder2.decode(new byte[]{}, new byte[]{}))) {
				this.dump(new JSONArray(j).toString(2));
				return;
			}
			this.report(StringDecoder2.decode(new byte[]{}, new byte[]{}));
		} catch (JSONException e) {
			this.report(StringDecoder2.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	public void error(Throwable t, String message, Object... args) {
		logFormatted(Log.ERROR, t, message, args);
	}

	/**
	 * 将消息（及可选的异常堆栈）转发给所有接受该优先级与标签的 LogTree。
	 *
	 * @param priority 日志优先级
	 * @param tag      可选标签，可为 null
	 * @param message  日志消息
	 * @param t        可选异常，不为 null 时将自动追加堆栈信息
	 */
	@Override
	public synchronized void log(int priority, String tag, String message, Throwable t) {
		// With both a message and a Throwable, a fixed separator and the stack trace are appended;
		// with only a Throwable, the trace becomes the message.
		if (t != null && message != null) {
			message += StringDecoder2.decode(new byte[]{}, new byte[]{}) + ObjectUtil.stackTraceToString(t);
		}
		if (t != null && message == null) {
			message = ObjectUtil.stackTraceToString(t);
		}
		if (ObjectUtil.isEmpty(message)) {
			message = StringDecoder2.decode(new byte[]{}, new byte[]{});
		}
		for (final LogTree tree : this.trees) {
			if (tree.isLoggable(priority, tag)) {
				tree.println(priority, tag, message);
			}
		}
	}

	public final synchronized void logFormatted(int priority, Throwable t, String message, Object... args) {
		ObjectUtil.requireNonNull(message);
		final String tag = this.consumeTag();
		this.log(priority, tag, this.formatMessage(message, args), t);
	}

	@Override
	public Logger2 tag(String tag) {
		if (tag != null) {
			// A null tag leaves any tag already pending in place; returning this allows chaining,
			// e.g. tag("net").debug("x").
			this.pendingTag.set(tag);
		}
		return this;
	}

	public final String formatMessage(String message, Object... args) {
		// Without arguments the text passes through untouched, so a literal percent sign is not
		// read as a format specifier, e.g. "50%" stays "50%".
		return args == null || args.length == 0 ? message : String.format(message, args);
	}

	@Override
	public void wtf(String message, Object... args) {
		logFormatted(Log.ASSERT, null, message, args);
	}

	@Override
	public void warn(String message, Object... args) {
		logFormatted(Log.WARN, null, message, args);
	}

	@Override
	public void debug(String message, Object... args) {
		logFormatted(Log.DEBUG, null, message, args);
	}

	@Override
	public void report(String message, Object... args) {
		// Goes to error level with no Throwable, so log prints only the formatted text.
		error(null, message, args);
	}
}
