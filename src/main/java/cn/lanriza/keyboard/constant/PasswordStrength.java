/*
 * Names the strength categories a password can fall into, from empty through length limits and
 * mixes of character types. The enum holds only the labels and no rules for choosing among them.
 */
package cn.lanriza.keyboard.constant;

public enum PasswordStrength {

    // 密码强度—密码为空
    PasswordIsEmpty,

    // 密码强度—密码的长度小于6
    PasswordLenLessThanSix,

    // 密码强度—密码的长度大于5，且包含数字、字母、特殊符号三类字符里的一种
    PasswordLenMoreThanFiveIncludeOneOfThreeCharacterType,

    // 密码强度—密码的长度大于5，且包含数字、字母、特殊符号三类字符里的两种
    PasswordLenMoreThanFiveIncludeTwoOfThreeCharacterType,

    // 密码强度—密码的长度大于5，且包含数字、字母、特殊符号三类字符全部
    PasswordLenMoreThanFiveIncludeAllCharacterType,

    // 密码强度—密码的长度等于六，且密码全部为数字
    PasswordLenEqualToSixIncludeOnlyNumber,

    // 密码强度—密码的长度大于5，且包含数字、字母两类字符
    PasswordLenMoreThanFiveIncludeNumberAndLetter

}
