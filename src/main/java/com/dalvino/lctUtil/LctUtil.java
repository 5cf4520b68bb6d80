/*
 * Grab-bag of helpers. It launches the UnionPay plugin with a transaction number and decodes a
 * bitmap from assets. It also builds order ids, treats a stored paper number as real-name status,
 * and wipes the three preference stores. The last two methods convert between text and hex, one
 * char per two hex digits, which round-trips only for chars below 0x80.
 */
package com.dalvino.lctUtil;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.unionpay.UPPayAssistEx;
import com.aldetor.util.L;
import com.aldetor.util.StrUtil;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SPUtilsNotDelete;
import com.dalvino.lctUtil.sputil.UserSPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LctUtil {
    
    //唤起银联官方插件进行订单支付
    public static void test1(Context act,String tn){
        UPPayAssistEx.startPay(act, null,null,tn, "01");
    }
    /**
     * @param context
     * @param fileName
     * @return
     * 从assets 中读取图片
     */

    public static Bitmap getImageFromAssetsFile(Context context, String fileName)
    {
        // Returns null when the asset cannot be opened, because the IOException is only printed,
        // or when BitmapFactory cannot decode the stream.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }


    /*
    *生成订单号，订单号规则：lctx_app+响应时间戳+（1000~9999）随机数 组成
    */
    public static String getOrderId() {
        Random rd = new Random();
        // The id is "lctx_app", then the current millis, then a suffix from 1000 to 9999; for
        // example, nextInt returning 234 gives the suffix 1234.
        return "lctx_app"+System.currentTimeMillis() + (1000 + rd.nextInt(9000));
    }

    public static boolean isRealName(Context context)
    {
        // A missing key defaults to "", which gives false; any non-empty stored paper number
        // counts as real-name.
        String paperNo = (String)UserSPUtils.get(context,  UserSPUtils.paperNo, "");
        if(StrUtil.isEmpty(paperNo))
            return false;
        else
            return true;
    }

    /**
     * 清除本地数据
     * */
    public static void clearSpDate(Context context) {
        SPUtils.clear(context);
        UserSPUtils.clear(context);
        SPUtilsNotDelete.clear(context);

    }

/*
* 字符串转换成十六进制字符串
* */
    public static String string2HexString(String strPart) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int) strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            // Pads single hex digits so each char up to 0xff gives two digits, e.g. '\n' (10)
            // gives "0a" and 'A' (65) gives "41"; chars above 0xff give three or four digits.
            if (strHex != null && strHex.length() == 1)
            {
                strHex = "0" + strHex;
            }
            hexString.append(strHex);
        }
        L.v("demo", "hexString.toString():"+hexString.toString());
        return hexString.toString();
    }


    /**
     * 十六进制转换字符串
     *
     * hexString：十六进制字符串
     *
     * */

    public static String hexString2String(String hexString){
        String str="";
        for(int i=0;i<hexString.length()/2;i++){
            // Each pair is parsed base 16 and narrowed by byteValue, so "41" becomes 'A', but "80"
            // to "ff" turn negative and the cast maps them to U+FF80 to U+FFFF; an odd trailing
            // digit is ignored.
            int i1 = Integer.valueOf(hexString.substring(i*2, i*2+2),16).byteValue();
            char c = (char) i1;
            str+=c;
        }
        return str;
    }
}
