/*
 * Three checks on building blocks. They cover the phone and password rules PasswordValidator
 * applies, the success flag and description that login responses carry from the stub server, and
 * DeviceUtil's CPU hardware value compared with /proc/cpuinfo read directly.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Resp.LoginResp;
import com.valrevex.wallet.util.DeviceUtil;
import com.valrevex.wallet.util.PasswordValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void phoneAndPasswordRulesOfTheLoginAndRegisterScreens() {
        // A phone passes only with 11 digits beginning with 1. Ten or twelve digits, a leading 2,
        // or a letter each fail.
        assertTrue(PasswordValidator.isValidPhone("13800000000"));
        assertFalse(PasswordValidator.isValidPhone("1380000000"));
        assertFalse(PasswordValidator.isValidPhone("138000000001"));
        assertFalse(PasswordValidator.isValidPhone("23800000000"));
        assertFalse(PasswordValidator.isValidPhone("1380000000a"));
        // A password needs both letters and digits: "abc123" passes, while all letters or all
        // digits fail.
        assertTrue(PasswordValidator.isValidPassword("abc123"));
        assertFalse(PasswordValidator.isValidPassword("abcdef"));
        assertFalse(PasswordValidator.isValidPassword("123456"));
    }

    @Test
    public void successFlagAndDescriptionComeFromTheServersJson() {
        // Before the account exists, login is refused with a non-empty description. After
        // Host.account registers it, the same call succeeds with a non-empty token.
        LoginResp refused = MainApp.getApi().login("13900000009", "abc123", "device").blockingFirst();
        assertFalse(refused.isSuccess());
        assertTrue(refused.getDescription().length() > 0);

        Host.account("13900000009", "abc123");
        LoginResp accepted = MainApp.getApi().login("13900000009", "abc123", "device").blockingFirst();
        assertTrue(accepted.isSuccess());
        assertFalse(accepted.getBiz().getToken().isEmpty());
    }

    @Test
    public void cpuHardwareIsTheHardwareLineOfCpuinfo() throws Exception {
        String hardware = null;
        // Only the first Hardware line counts, and its value is what follows the colon and
        // whitespace, trimmed. With no such line the expected value stays null.
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            if (hardware == null && line.startsWith("Hardware")) {
                hardware = line.split(":\\s+", 2)[1].trim();
            }
        }
        assertEquals(hardware, DeviceUtil.getCpuHardware());
    }
}
