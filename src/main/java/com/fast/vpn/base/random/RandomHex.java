/*
 * Builds a string of numChars random hex digits, each from nextInt(16); a numChars below 1 is
 * raised to 1, so 0 gives one digit.
 */
package com.fast.vpn.base.random;

import androidx.annotation.NonNull;

import java.util.Random;

/**
 * 生成随机Hex字符串。
 */
public class RandomHex {

    @NonNull
    public static String randomHexString(int numChars){
        if(numChars < 1){
            numChars = 1;
        }

        StringBuffer sb = new StringBuffer();
        int maxHex = 16;
        for(int i=0; i<numChars; i++) {
            sb.append(Integer.toHexString(new Random().nextInt(maxHex)));
        }
        return sb.toString().toLowerCase();
    }
}
