package com.valrevex.wallet.util;

/**
 * Input checks for the login, register and card screens. The password length (6 to 12) is
 * checked by the screens themselves.
 */
public class PasswordValidator {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The password must mix letters and digits.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
