package com.lorvelia.designer.utils;

import android.text.TextUtils;

/**
 * 手机号工具
 */
public class PhoneUtils {

    /**
     * True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
