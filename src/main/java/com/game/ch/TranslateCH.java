/*
 * Turns English UI strings from the game into Chinese for display. getText strips markup, dollar
 * signs and whitespace. It then swaps known phrases, blanks version strings and sends any text
 * containing a digit to replaceHasNumber. That method splits the text into its non-digit and digit
 * parts to fill Chinese templates. Strings it does not recognise come back cleaned but still in
 * English. Separate helpers test for Latin letters and CJK ideographs.
 */
package com.game.ch;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.game.app.GameActivity;
import com.game.app.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateCH {
    static private String[] diang = {".", "..", "..."};
    static private int index = 0;

    //删除标签和英文字母
    public static String removeEn(String text) {
        // The first pattern drops anything between angle brackets, so "<b>Hi</b>" becomes "Hi";
        // the second removes ASCII letters.
        String newStr = text.replaceAll("</?[^>]+>", "");
        String lastStr = newStr.replaceAll("[a-zA-Z-$]", "");
        return lastStr;
    }

    /**
     * True when no Latin letter is found; otherwise true only if a CJK character is also present.
     * So "123" gives true, "abc" false and "abc中" true.
     */
    public static boolean isCNChar(String target) {
        //尝试匹配英文字母
        String reg = "[a-zA-Z-$]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(target);
        boolean result = !m.find();
        if (result) {
            return result;
        }
        result = checkStringContainChinese(target);
        return result;
    }

    private static boolean checkStringContainChinese(String name) {
        char[] ch = name.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (checkCharContainChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the listed ideograph and radical blocks count; CJK punctuation, for example, does not.
     */
    private static boolean checkCharContainChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub
                || Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub || Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub
                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ==
                ub) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the label through its resource id and falls back to "" when the package lookup
     * fails.
     */
    private static String getAppName() {
        PackageManager pkm = GameActivity.mActivity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pkm.getPackageInfo(GameActivity.mActivity.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            return GameActivity.mActivity.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getText(String text) {
        Logger.log("GameApp " + text);

        // Sprite markup is returned as is, because the tag stripping below would erase it.
        if (text.contains("<sprite name")) {
            return text;
        }

        // Cleaning happens first, so the comparisons below match the stripped string exactly;
        // "<b>Head</b>\n" becomes "Head".
        text = text.replace("$", "");
        //删除html标签
        text = text.replaceAll("</?[^>]+>", "");
        text = text.replaceAll("\n", "");
        text = text.replaceAll("    ", "");
        // Replaces in place and keeps the rest, so "LOADING..." becomes "加载中...".
        if (text.contains("LOADING")) {
            return text.replace("LOADING", "加载中");
        } else if (text.contains("Ver ")) {
            //不显示版本号
            return "";
        } else if (isNumber(text)) {
            return replaceHasNumber(text);
        } else if ("Head".equals(text)) {
            text = "头部";
        } else if ("eyes".equals(text)) {
            text = "眼睛";
        } else if ("drag to move".equals(text)) {
            text = "按住可移动";
        } else if ("Mouth".equals(text)) {
            text = "嘴巴";
        } else if ("Body".equals(text)) {
            text = "身体";
        } else if ("Acc".equals(text)) {
            text = "装饰";
        } else if ("music".equals(text)) {
            text = "音乐";
        } else if ("MIX BEATS".equals(text)) {
            text = "混合节拍";
        }

        Logger.log("GameApp " + text);
        return text;
    }

    public static String replaceHasNumber(String text) {
        //提取其中的数字
        String nuString = Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
        Logger.log("GameApp " + text + " 数字" + nuString);
        String res = text.replaceAll("\\d", "");
        Logger.log("GameApp " + text + " 非数字" + res);
        List<String> list = new ArrayList<String>();
        list.add(res);
        list.add(nuString);
        if (list.size() > 1) {
            String textOne = list.get(0);
            String textTwo = list.get(1);
            if ("DAY ".equals(textOne)) {
                text = "第" + textTwo + "天";
            } else if ("Mix  monter(s) to unlock new mode".equals(textOne)) {
                text = "混合" + textTwo + "个怪物解锁";
            }
        }
        Logger.log("GameApp " + text);
        return text;
    }

    public static boolean isNumber(String str) {
        // Matches when at least one ASCII digit appears anywhere; getText has already removed
        // newlines, which ".*" would not cross.
        String reg = ".*[0-9].*";
        Pattern pattern = Pattern.compile(reg);
        Matcher match = pattern.matcher(str);
        return match.matches();
    }
}
