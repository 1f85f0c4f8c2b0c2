package com.qualeno.helper.utils;

import java.util.regex.Pattern;

/**
 * Checks what users type in account forms.
 */
public class RegexUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 6 to 20 characters with at least one letter and one digit, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
