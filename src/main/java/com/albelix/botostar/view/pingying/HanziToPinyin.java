package com.albelix.botostar.view.pingying;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * first reading in upper case without tone (重 gives ZHONG); a run of Latin characters becomes
 * one LATIN token and a run of other characters one UNKNOWN token, both with target = source.
 * Spaces separate tokens and are dropped. The conversion is pinyin4j's.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The original text. */
        public String source;
        /** The pinyin (upper case) for PINYIN, else the original text. */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin sInstance;

    private final HanyuPinyinOutputFormat format;

    /**
     * Upper case, no tone marks, and ü written as V, so 绿 gives LV.
     */
    private HanziToPinyin() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so two threads never build two instances.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder sb = new StringBuilder();
        // The type matters only once sb holds text; the first character sets it.
        int tokenType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A space ends the current run without changing its type.
            if (c == ' ') {
                addToken(sb, tokens, tokenType);
            } else if (c < 256) {
                if (tokenType != Token.LATIN) {
                    addToken(sb, tokens, tokenType);
                }
                tokenType = Token.LATIN;
                sb.append(c);
            } else {
                // Each character with a reading is its own token: 中国 gives ZHONG and GUO.
                String pinyin = toPinyin(c);
                if (pinyin != null) {
                    addToken(sb, tokens, tokenType);
                    tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
                } else {
                    // Characters with no reading gather into one UNKNOWN run.
                    if (tokenType != Token.UNKNOWN) {
                        addToken(sb, tokens, tokenType);
                    }
                    tokenType = Token.UNKNOWN;
                    sb.append(c);
                }
            }
        }
        // Flushes the last run; an input of only spaces yields no tokens.
        addToken(sb, tokens, tokenType);
        return tokens;
    }

    private String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                // A character with several readings keeps only the first listed.
                return readings[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addToken(StringBuilder sb, ArrayList<Token> tokens, int tokenType) {
        // Empty runs are skipped, so consecutive spaces add no empty tokens.
        if (sb.length() == 0) {
            return;
        }
        String str = sb.toString();
        tokens.add(new Token(tokenType, str, str));
        sb.setLength(0);
    }
}
