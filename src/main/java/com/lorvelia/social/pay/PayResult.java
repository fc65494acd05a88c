package com.lorvelia.social.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The status and memo of Alipay's result string "resultStatus={9000};memo={...};result={...}".
 * A missing part, or a null string, reads as "".
 */
public class PayResult {
    private static final Pattern KEY = Pattern.compile("(?:^|;)(resultStatus|memo|result)=\\{");

    private String resultStatus = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each value runs from its key's "{" to the "}" just before the next key (or the end), so
        // a memo or result holding ";" or braces stays whole.
        Matcher m = KEY.matcher(rawResult);
        String key = null;
        int start = 0;
        while (m.find()) {
            if (key != null) {
                put(key, valueOf(rawResult.substring(start, m.start())));
            }
            key = m.group(1);
            start = m.end();
        }
        if (key != null) {
            put(key, valueOf(rawResult.substring(start)));
        }
    }

    private static String valueOf(String part) {
        int end = part.lastIndexOf('}');
        return end < 0 ? part : part.substring(0, end);
    }

    private void put(String key, String value) {
        if ("resultStatus".equals(key)) {
            resultStatus = value;
        } else if ("memo".equals(key)) {
            memo = value;
        }
    }

    /**
     * Status code, e.g. "9000" paid, "6001" cancelled; never null.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Alipay's message (memo); never null.
     */
    public String getMessage() {
        return memo;
    }
}
