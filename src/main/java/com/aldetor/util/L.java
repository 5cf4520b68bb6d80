/*
 * Debug-only logger: every logging method returns at once unless BuildConfig.IS_DEBUG is true.
 * Messages are prefixed with the caller's line number and method name, read from a fresh
 * Exception's stack trace; v(tag, msg) also adds the file name. Methods without a tag use the
 * caller's file name as the tag. json and xml pretty-print their input before logging it.
 */
package com.aldetor.util;

import android.text.TextUtils;
import android.util.Log;

import com.dalvino.BuildConfig;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class L {
   /**
    * Number of spaces added per nesting level by JSONObject/JSONArray.toString(int) when json()
    * pretty-prints.
    */
   private static final int JSON_INDENT = 15;

   private static final char LOG_Method_LEFT = '[';

   private static final char LOG_Method_RIGHT = ']';

   private static final char LOG_LEFT = '{';

   private static final char LOG_RIGHT = '}';

   private static final String LOG_INTERVAL_LINE = " | ";

   private static final String LOG_INDICATOR_PLATE = "--->";


   public static boolean isDebug() {

      return BuildConfig.IS_DEBUG;
   }

   public static void v(String msg) {
      if (!isDebug()) return;
      StringBuffer buffer = new StringBuffer(64);
      // v wraps the location in braces and adds an arrow, e.g. "{42 | onCreate]}--->hello".
      buffer.append(LOG_LEFT)
            .append(getLineMethod())
            .append(LOG_RIGHT)
            .append(LOG_INDICATOR_PLATE)
            .append(msg);
      // _FILE_ and getLineMethod are called directly inside v, so stack index 2 in each is the
      // code that called v.
      Log.v(_FILE_(), buffer.toString());
   }

   public static void v(String tag, String msg) {
      if (!isDebug()) return;
      StringBuffer buffer = new StringBuffer(64);
      buffer.append(LOG_LEFT)
            .append(getFileLineMethod())
            .append(LOG_RIGHT)
            .append(LOG_INDICATOR_PLATE)
            .append(msg);
      Log.v(tag, buffer.toString());
   }

   public static void d(String msg) {
      if (!isDebug()) return;
      StringBuffer buffer = new StringBuffer(64);
      // d and e add no braces or arrow, so the message follows the location directly, e.g. "42 |
      // onCreate]hello".
      buffer.append(getLineMethod())
            .append(msg);
      Log.d(_FILE_(), buffer.toString());
   }

   public static void d(String tag, String msg) {
      if (!isDebug()) return;
      StringBuffer buffer = new StringBuffer(64);
      buffer.append(getLineMethod())
            .append(msg);
      Log.d(tag, buffer.toString());
   }

   public static void e(String msg) {
      if (!isDebug()) return;
      StringBuffer buffer = new StringBuffer(64);
      buffer.append(getLineMethod())
            .append(msg);
      Log.e(_FILE_(), buffer.toString());
   }

   public static void e(String tag, String msg) {
      if (!isDebug()) return;
      StringBuffer buffer = new StringBuffer(64);
      buffer.append(getLineMethod())
            .append(msg);
      Log.e(tag, buffer.toString());
   }

   public static void json(String json) {
      if (!isDebug()) return;
      // Null or empty input logs a placeholder line instead of being parsed.
      if (TextUtils.isEmpty(json)) {
         v("Empty/Null json content");
         return;
      }
      try {
         // Only text starting exactly with "{" or "[" is parsed; anything else, including JSON
         // with leading whitespace, logs nothing.
         if (json.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.toString(JSON_INDENT);
            StringBuffer buffer = new StringBuffer(64 + message.toString().length());
            buffer.append(LOG_LEFT)
                  .append(getLineMethod())
                  .append(LOG_RIGHT)
                  .append(LOG_INDICATOR_PLATE)
                  .append(message);
            Log.v(_FILE_(), buffer.toString());
            return;
         }
         if (json.startsWith("[")) {
            JSONArray jsonArray = new JSONArray(json);
            String message = jsonArray.toString(JSON_INDENT);
            StringBuffer buffer = new StringBuffer(64 + message.toString().length());
            buffer.append(LOG_LEFT)
                  .append(getLineMethod())
                  .append(LOG_RIGHT)
                  .append(LOG_INDICATOR_PLATE)
                  .append(message);
            Log.v(_FILE_(), buffer.toString());
            return;
         }
      } catch (JSONException e) {
         // A parse failure is logged at error level with the parser's message followed by the raw
         // text.
         e(e.getMessage() + "\n" + json);
      }
   }

   public static void xml(String xml) {
      if (!isDebug()) return;
      if (TextUtils.isEmpty(xml)) {
         v("Empty/Null xml content");
         return;
      }
      try {
         Source xmlInput = new StreamSource(new StringReader(xml));
         StreamResult xmlOutput = new StreamResult(new StringWriter());
         Transformer transformer = TransformerFactory.newInstance().newTransformer();
         // INDENT turns on line breaks, and the vendor indent-amount property sets 2 spaces per
         // level on transformers that honor it.
         transformer.setOutputProperty(OutputKeys.INDENT, "yes");
         transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
         transformer.transform(xmlInput, xmlOutput);
         // The first ">" usually closes the XML declaration the transformer writes, so the
         // inserted newline puts the root element on its own line.
         v(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
      } catch (TransformerException e) {
         e(e.getMessage() + "\n" + xml);
      }
   }

   /**
    * 直接打印时，第一行就是了
    *
    * @return b.txt | 21 | log]
    */
   public static String getFileLineMethod() {
      // Index 0 is this method and 1 is the logging method that called it, so 2 is the caller's
      // code. Calling this helper any other way, for example straight from app code, reports a
      // different frame.
      StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
      StringBuffer buffer = new StringBuffer(64);
      buffer.append(traceElement.getFileName())
            .append(LOG_INTERVAL_LINE)
            .append(traceElement.getLineNumber())
            .append(LOG_INTERVAL_LINE)
            .append(traceElement.getMethodName())
            .append(LOG_Method_RIGHT);
      return buffer.toString();
   }

   /**
    * 通过两个level封装，第三行才是真正的
    *
    * @return 21 | log]
    */
   public static String getLineMethod() {
      StackTraceElement traceElement = ((new Exception()).getStackTrace())[2];
      StringBuffer buffer = new StringBuffer(64);
      buffer.append(traceElement.getLineNumber())
            .append(LOG_INTERVAL_LINE)
            .append(traceElement.getMethodName())
            .append(LOG_Method_RIGHT);
      return buffer.toString();
   }

   /**
    * 直接打印的文件名
    *
    * @return "b.txt"
    */
   public static String _FILE_() {
      // Frame 2 is whoever called the logging method. StackTraceElement.getFileName returns null
      // when that class carries no source-file information.
      return ((new Exception()).getStackTrace())[2].getFileName();
   }

   public static String _FUNC_() {
      // Index 1 here is the direct caller, so _FUNC_ and _LINE_, unlike the helpers above, report
      // on the code that calls them straight.
      return ((new Exception()).getStackTrace())[1].getMethodName();
   }

   public static int _LINE_() {
      return ((new Exception()).getStackTrace())[1].getLineNumber();
   }
}
