/*
 * Checks the static text helpers the screens use. These cover amounts kept in fen and shown in
 * yuan, fees at a rate, reformatting of compact server dates, and masking of phones, cards and
 * names. They also cover grouping of long numbers and validation of ID cards, phones and pay
 * passwords. Each test is a list of input and output pairs, so a change to one helper's rule shows
 * up as one failing pair.
 */
package com.evvinia.sdkwallet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.FeeInfo;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.pay.FeeCalculator;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.fenvirex.android.uncommon.MainLooper;
import java.math.RoundingMode;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The formatting, masking and validation rules the wallet screens show amounts, dates and ids with. */
@RunWith(MainLooper.Runner.class)
public class WalletTextRulesTest {

    @Test
    public void amountsInFenAreShownInYuan() {
        // Fen strings are divided by 100 and shown with two decimals, so 5 gives 0.05 and -1234
        // gives -12.34; null gives 0.00.
        assertEquals("0.05", AmountFormat.centsToYuan("5"));
        assertEquals("-12.34", AmountFormat.centsToYuan("-1234"));
        assertEquals("1234.56", AmountFormat.centsToYuan("123456"));
        assertEquals("0.00", AmountFormat.centsToYuan(null));
        // The reverse direction: 1.5 yuan becomes 150 fen.
        assertEquals("150", AmountFormat.yuanToFen("1.5"));
        assertEquals("1,234.56", AmountFormat.formatYuanPrecise("123456"));
        assertEquals("1", AmountFormat.formatYuan("100000", true));
        // The third argument sets the digits kept, not the pattern: 3.14159 keeps three decimals
        // as 3.142 though the pattern shows two. With HALF_UP, 2.5 at zero digits gives 3, while a
        // null mode gives 2.
        assertEquals("3.142", NumberFormatUtils.formatNumber(3.14159, "0.00", 3, RoundingMode.HALF_UP));
        assertEquals("3", NumberFormatUtils.formatNumber(2.5, "0", 0, RoundingMode.HALF_UP));
        assertEquals("2", NumberFormatUtils.formatNumber(2.5, "0", 0, null));
    }

    @Test
    public void aFeeAtARateIsTheExactProductRoundedUp() {
        // 100 fen at 7%: 7 fen, the double product being 7.000000000000001
        assertEquals(7L, FeeCalculator.calcFee(100L, new FeeInfo(new RequestParams("{\"SFMS\":2,\"SXFL\":0.07}"))));
        assertEquals(Long.valueOf(7L), FeeCalculator.calcRoundedAmount(100L, 0.07, true));
    }

    @Test
    public void serverDatesAreReformattedAndBadOnesKept() {
        assertEquals("2024-01-05", DateUtils.reformatDate(DateUtils.DATE_FORMAT_DASH, "20240105"));
        assertEquals("2024-01-05 10:20:30", DateUtils.reformatDate(DateUtils.DATETIME_FORMAT, "20240105102030"));
        assertEquals("2024-01-05", DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, "20240105"));
        // Text that does not fit the compact pattern, such as 2024-1, comes back unchanged instead
        // of throwing.
        assertEquals("2024-1", DateUtils.reformatDate(DateUtils.DATE_FORMAT_DASH, "2024-1"));
        // A parsed date can be formatted again with any pattern; here only the hour and minute are
        // kept.
        assertEquals("07:05", DateUtils.formatDate("HH:mm", DateUtils.parseDate(DateUtils.DATETIME_FORMAT, "2024-01-05 07:05:00")));
    }

    @Test
    public void phonesCardsAndNamesAreMasked() {
        // The middle four digits of an eleven-digit phone are hidden, and the spaced form puts two
        // spaces between the 3-4-4 groups.
        assertEquals("138****5678", DensityUtil3.maskPhoneNumber("13812345678"));
        assertEquals("138  1234  5678", DensityUtil3.formatPhoneWithSpaces("13812345678"));
        assertEquals("5678", CardNumberFormat.lastFourDigits("6222 0000 1234 5678"));
        // A card keeps its first two and last two digits; the twelve digits between them become
        // asterisks.
        assertEquals("62**************78", CardNumberFormat.maskCardNumber("6222000012345678"));
        // Only the last character of a name stays, with one asterisk for each hidden character; a
        // one-character name is left as it is.
        assertEquals("**丰", NameMasker.mask("张三丰"));
        assertEquals("张", NameMasker.mask("张"));
        // The formatter groups phone numbers 3-4-4 and ID card numbers 6-4-4-4, with single
        // spaces.
        assertEquals("138 1234 5678", CardNumberFormatter.format("13812345678", CardNumberFormatter.FormatType.mobilePhoneNumberType));
        assertEquals("110105 1990 0307 1239",
                CardNumberFormatter.format("110105199003071239", CardNumberFormatter.FormatType.IDCardNumberType));
    }

    @Test
    public void idCardsPhonesAndPayPasswordsAreValidated() {
        IdCardValidator.validate("110105199003071239");
        // Spaces around the number are ignored.
        IdCardValidator.validate(" 440304198512314565 ");
        // This number differs from the first valid one only in its last check character; the next
        // case has month 13, and the one after is one digit short.
        assertThrows(IllegalArgumentException.class, () -> IdCardValidator.validate("110105199003071238"));
        assertThrows(IllegalArgumentException.class, () -> IdCardValidator.validate("110105199013071231"));
        assertThrows(IllegalArgumentException.class, () -> IdCardValidator.validate("11010519900307123"));
        assertTrue(DateUtil.isMobileNumber("13812345678"));
        assertFalse(DateUtil.isMobileNumber("23812345678"));
        // The +86 prefix, spaces and dashes are stripped, leaving the eleven digits.
        assertEquals("13812345678", DateUtil.getRealMobile("+86 138-1234-5678"));
        // One digit repeated and straight ascending or descending runs are refused as pay
        // passwords.
        assertFalse(PasswordStrengthChecker.isStrong("111111"));
        assertFalse(PasswordStrengthChecker.isStrong("123456"));
        assertFalse(PasswordStrengthChecker.isStrong("654321"));
        assertTrue(PasswordStrengthChecker.isStrong("135790"));
    }

    @Test
    public void emptyMeansNullBlankOrJsonNull() {
        assertTrue(StringUtils2.isEmpty(null));
        assertTrue(StringUtils2.isEmpty("  "));
        // The literal text null counts as empty, as blank text does.
        assertTrue(StringUtils2.isEmpty("null"));
        assertFalse(StringUtils2.isEmpty(" a "));
        // An empty JsonArray does not count as empty.
        assertFalse(StringUtils2.isEmpty(new JsonArray()));
        assertTrue(StringUtils2.isBlank(" \t"));
        assertEquals(32, StringUtils2.randomString(32, null).length());
    }
}
