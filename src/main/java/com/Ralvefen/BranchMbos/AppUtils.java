/*
 * Static helpers that wrap small, repeated steps: reading H.264 bit-stream fields under indexed
 * labels, building dialogs, strings and lists, reading and trimming text views, and showing
 * toasts. The methods hold no state and do not call one another, except that the two reader
 * wrappers hand any failure to sneakyThrow so callers need not declare checked exceptions.
 */
package com.Ralvefen.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.googlecode.mp4parser.RequiresParseDetailAspect;
import com.googlecode.mp4parser.h264.read.CAVLCReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.Session;

import kotlin.UInt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import org.mp4parser.aspectj.lang.JoinPoint;

/* Shared helper routines used across the app. */
public abstract class AppUtils {

    /**
     * Builds the field label as prefix, index and suffix (for example "a[", 3, "]" gives "a[3]")
     * and reads one flag bit under it; any throwable from the reader, checked or not, leaves
     * unchanged through sneakyThrow.
     */
    public static boolean readIndexedBool(String prefix, int index, String suffix, CAVLCReader reader) {
        try {
            return reader.readBool(new StringBuilder(prefix).append(index).append(suffix).toString());
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends, so no return value is needed.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only text is lowered, with the default locale; part is compared as given, so it must already
     * be lower case to match mixed-case text.
     */
    public static boolean lowerCaseContains(String text, String part) {
        return text.toLowerCase(Locale.getDefault()).contains(part);
    }

    /**
     * Multiplies before dividing, and integer division truncates toward zero: value 7, multiplier
     * 3, divisor 2 and offset 1 give 21 / 2 = 10, then 11; a zero divisor throws
     * ArithmeticException and a large product wraps.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /**
     * Same label building and exception passing as readIndexedBool, but reads an unsigned
     * Exp-Golomb (ue) value.
     */
    public static int readIndexedUE(String prefix, int index, String suffix, CAVLCReader reader) {
        try {
            return reader.readUE(new StringBuilder(prefix).append(index).append(suffix).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The UInt's decimal text is parsed back as unsigned, which keeps its 32 bits in an int:
     * 4294967295 becomes -1, so adding 2 yields 1; sums wrap on overflow.
     */
    public static int addToUInt(UInt value, int amount) {
        return Integer.parseUnsignedInt(value.toString()) + amount;
    }

    /**
     * Uses the inclusive end: for the range 1..5 and amount 2 the result is 7.
     */
    public static int rangeEndPlus(IntRange range, int amount) {
        return range.getEndInclusive().intValue() + amount;
    }

    /**
     * Each dialog factory creates the dialog from the builder and then sets values directly on it;
     * icon is a drawable resource id.
     */
    public static AlertDialog createDialog(AlertDialog.Builder builder, String title, int icon, boolean cancelable, String message) {
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setIcon(icon);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Sets only the title and cancelable state, leaving the message and icon as the builder made
     * them.
     */
    public static AlertDialog createTitleDialog(AlertDialog.Builder builder, String title, boolean cancelable) {
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static AlertDialog createMessageDialog(AlertDialog.Builder builder, boolean cancelable, String title, String message, int icon) {
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(icon);
        return dialog;
    }

    public static FieldDescriptor protobufField(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Plain string concatenation: 1, "-", 2, "-", 3 gives "1-2-3".
     */
    public static String joinInts(int first, String separator, int second, String separator2, int third) {
        return first + separator + second + separator2 + third;
    }

    /**
     * Works like joinInts, but a null second prints as "null".
     */
    public static String joinWithInteger(int first, String separator, Integer second, String separator2, int third) {
        return first + separator + second + separator2 + third;
    }

    /**
     * trim drops leading and trailing whitespace and control characters, so "  42 " is read as
     * "42".
     */
    public static String trimmedAutoCompleteText(AutoCompleteTextView view) {
        return view.getText().toString().trim();
    }

    public static String trimmedEditText(EditText text) {
        return text.getText().toString().trim();
    }

    /* Drops `start` characters from the front and `endCut` characters from the end. */
    public static String cropString(String text, int endCut, int start) {
        // For "abcdef" with endCut 1 and start 2 this is substring(2, 5), giving "cde"; it throws
        // StringIndexOutOfBoundsException when start exceeds length minus endCut.
        return text.substring(start, text.length() - endCut);
    }

    /**
     * Appends in argument order: "id", 7, "-", "a", "b" gives "id7-ab".
     */
    public static String concatWithInt(String prefix, int number, String first, String second, String third) {
        return new StringBuilder(prefix).append(number).append(first).append(second).append(third).toString();
    }

    public static String sessionProperty(String first, String second, String third, Session session) {
        return session.getProperty(new StringBuilder(first).append(second).append(third).toString());
    }

    /**
     * Returns the builder unfinished so the caller can keep appending; a null integer appends
     * "null".
     */
    public static StringBuilder builderWithInts(String prefix, int number, String middle, Integer integer, String suffix) {
        return new StringBuilder(prefix).append(number).append(middle).append(integer).append(suffix);
    }

    /**
     * Runs the aspect's before advice for the join point first, then starts a builder with text.
     */
    public static StringBuilder ensureParsedBuilder(JoinPoint point, String text) {
        RequiresParseDetailAspect.aspectOf().before(point);
        return new StringBuilder(text);
    }

    /**
     * The new empty list replaces any value already under key; the caller fills the returned list,
     * which the map holds by reference.
     */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }

    /**
     * Same as putNewListInLinkedMap for any Map; with a LinkedHashMap a replaced key keeps its
     * original position.
     */
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }

    /**
     * Both ends are inclusive: 1 and 3 yield 1, 2 and 3, and a start above the end yields nothing.
     */
    public static IntIterator rangeIterator(int start, int end) {
        return new IntRange(start, end).iterator();
    }

    public static void limitToToday(DatePicker picker) {
        // Caps the picker at the current moment in milliseconds, so later dates cannot be picked.
        picker.setMaxDate(new Date().getTime());
    }

    public static void showErrorToast(Exception e, Context context, int duration) {
        // duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
        Toast.makeText(context, e.getMessage(), duration).show();
    }

    /**
     * The app OTP setting ("Y" or "N"): the start-up reply's two-factor flag, Constants.lnEnable2FA.
     */
    public static String getAppOtp(Activity activity) {
        return com.Ralvefen.Common.Constants.lnEnable2FA.trim();
    }

    public static void showMessageToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /* The text between the first start tag and the end tag after it. */
    public static String extractText(String text, String start, String end) {
        // With text "<a>x</a>", start "<a>" and end "</a>", from is 0 + 3 = 3, the end is found at
        // 4 and the result is "x"; if end does not occur after from, substring throws.
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    public static void appendAndShow(StringBuilder builder, int number, EditText text) {
        builder.append(number);
        // Shows the builder's whole content, not just the new number, and the builder keeps the
        // number for later calls.
        text.setText(builder.toString());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
