/*
 * Holds one class whose constructor mode picks between behaviours for several callback interfaces,
 * plus a companion object of static helpers. The helpers cover fixed label and tag lists for
 * pickers, a banned-word check, an error dialog and a Graph HTTP pipeline. That pipeline runs
 * executeBatch, then createConnection with openConnection and writeRequestBody, then
 * executeConnectionAndWait, and finally writeRequestBodyResults, which hands each parsed response
 * to its request's callback. writeRequestBody sends one request as form fields and several as a
 * "batch" JSON array. The instance method f packs characters of a message held in a j6.c_2 context
 * into codewords, sharing the context's read position, mode and output buffer with
 * decodeBase64Group.
 */
package app.graph

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.bridezo.android.R
import app.ui.DismissListener
import com.google.android.gms.internal.measurement.zzns
import com.google.android.gms.internal.measurement.zzok
import com.google.android.gms.internal.measurement.zzpd
import com.google.android.gms.internal.measurement.zzpj
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * mode is set once at construction and only read afterwards. zza branches on 0..4, f on 7 and p on
 * 24, and every other value takes each method's default branch.
 */
class GraphRequestHelper(val mode: Int): app.graph.G_2, h1.h_2, j6.b_2, u4.e_2, L0.w_2, q1.d_2, p1.a_2, t6.a_2, y4.a_2 {

    // -- START: MISC --

    override fun b(): Any {
        // Each call returns a new empty list, so callers never share state through it.
        return ArrayList<Any>()
    }

    /**
     * c and g each return the same fixed literal on every call.
     */
    override fun c(): String {
        return "refresh_access_token"
    }

    override fun g(): String {
        return "ig_refresh_token"
    }

    override fun a(container: F4.b_2): Any {
        // Forwards the container unchanged to the registrar's static lambda and returns whatever
        // that lambda builds; no state of this instance is used.
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun zza(): Any? {
        // Modes 0 to 4 each map to one static call; 5 and above, and any negative value, fall
        // through to zzok.zze().
        return when (mode) {
            0 -> zzpd.zzh()
            1 -> zzpj.zza()
            2 -> zzns.zza()
            3 -> zzns.zzd()
            4 -> zzok.zzb()
            else -> zzok.zze()
        }
    }

    /**
     * Empty: purchase updates are ignored by this class.
     */
    override fun onPurchasesUpdated(billingResult: L0.j, list: MutableList<Any?>?) {}

    override fun e(bundle: Bundle) {
        // The debug line is only logged when DEBUG logging is enabled for the tag; the bundle
        // itself is never read.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun f(context: j6.c_2) {
        // Mode 7 writes at most one step of output per call: a digit pair, a mode latch or one
        // character. Every other mode runs the grouped packing loop below until it stops or the
        // input ends.
        when (mode) {
            7 -> {
                val msg = context.a
                val length = msg.length
                // context.d is the read position in msg, and it only advances after a character is
                // consumed.
                var pos = context.d
                // count the consecutive digits starting at the current position
                var digitCount = 0
                if (pos < length) {
                    var ch = msg[pos]
                    // ch is only refreshed while pos is in range, so the loop ends through the
                    // length test once the last accepted character has been counted.
                    while (android.support.v4.media.session.a_2.S(ch) && pos < length) {
                        digitCount++
                        pos++
                        if (pos < length) {
                            ch = msg[pos]
                        }
                    }
                }
                // Two or more leading characters accepted by S become one codeword. Only the first
                // two are consumed now; the rest are left for later calls.
                if (digitCount >= 2) {
                    val ch1 = msg[context.d]
                    val ch2 = msg[context.d + 1]
                    if (!android.support.v4.media.session.a_2.S(ch1) || !android.support.v4.media.session.a_2.S(ch2)) {
                        throw IllegalArgumentException("not digits: " + ch1 + ch2)
                    }
                    // ch.code - 48 gives each digit's value, so the pair "42" becomes 4*10+2+130 =
                    // 172. Pairs 00 to 99 map to 130 to 229.
                    val newModeValue = (ch1.code - 48) * 10 + (ch2.code - 48) + 130
                    context.d(newModeValue.toChar())
                    // Both characters are consumed together, so the position moves by two.
                    context.d += 2
                } else {
                    val currentChar = context.a()
                    // X is asked, from the current position with starting mode 0, which mode comes
                    // next. A result of 0 means stay in this mode and emit this character alone.
                    val newMode = android.support.v4.media.session.a_2.X(context.d, 0, msg)
                    if (newMode != 0) {
                        // Each recognised mode writes its latch codeword and stores the mode in
                        // context.e, so the next call continues in that mode. Values outside 1..5
                        // throw.
                        when (newMode) {
                            1 -> {
                                context.d('\u00e6')
                                context.e = 1
                            }
                            2 -> {
                                context.d('\u00ef')
                                context.e = 2
                            }
                            3 -> {
                                context.d('\u00ee')
                                context.e = 3
                            }
                            4 -> {
                                context.d('\u00f0')
                                context.e = 4
                            }
                            5 -> {
                                context.d('\u00e7')
                                context.e = 5
                            }
                            else -> throw IllegalStateException("Illegal mode: $newMode")
                        }
                    } else if (android.support.v4.media.session.a_2.T(currentChar.toChar())) {
                        context.d('\u00eb')
                        context.d((currentChar - 127).toChar())
                        context.d++
                    } else {
                        // Otherwise the codeword is the character value plus one, so 'A' (65)
                        // becomes 66.
                        context.d((currentChar + 1).toChar())
                        context.d++
                    }
                }
                return
            }
            else -> {
                // sb collects up to four 6-bit values. codewords is the context's shared output
                // buffer, which receives the results of decodeBase64Group.
                val sb = StringBuilder()
                val msg = context.a
                val codewords = context.c
                while (context.b()) {
                    val ch = context.a()
                    // Values 32..63 keep their value and 64..94 drop 64, so 'A' (65) becomes 1.
                    // Every kept value therefore fits in the 6 bits that decodeBase64Group
                    // expects.
                    if (ch in 32..63) {
                        sb.append(ch.toChar())
                    } else if (ch in 64..94) {
                        sb.append((ch - 64).toChar())
                    } else {
                        // Characters outside 32..94 cannot be packed here: a_2.R is called with
                        // the character, and then the method ends with an exception.
                        android.support.v4.media.session.a_2.R(ch.toChar())
                        throw NullPointerException()
                    }
                    context.d++
                    if (sb.length >= 4) {
                        codewords.append(decodeBase64Group(sb))
                        sb.delete(0, 4)
                        if (android.support.v4.media.session.a_2.X(context.d, 4, msg) != 4) {
                            context.e = 0
                            break
                        }
                    }
                }
                // Value 31 closes the group, so sb is never empty at the flush below and count is
                // at least 1.
                sb.append(31.toChar())
                // end of data: write the remaining characters
                try {
                    val count = sb.length
                    if (count == 0) {
                        return
                    }
                    // A count of 1 means only the 31 is left. c is called with the current output
                    // size, and called again with one more when the rest of the message exceeds
                    // f_2.b minus that size. When the rest fits and at most two slots are free,
                    // nothing more is written.
                    if (count == 1) {
                        context.c(codewords.length)
                        var available = context.f_2.b - codewords.length
                        val remaining = msg.length - context.g - context.d
                        if (remaining > available) {
                            context.c(codewords.length + 1)
                            available = context.f_2.b - codewords.length
                        }
                        if (remaining <= available && available <= 2) {
                            return
                        }
                    }
                    // At most three leftover values plus the 31 can be present, so a count above
                    // four means the state is inconsistent.
                    if (count > 4) {
                        throw IllegalStateException("Count must not exceed 4")
                    }
                    val restChars = count - 1
                    val encoded = decodeBase64Group(sb)
                    // restInAscii hands the leftover characters back to be written one by one when
                    // input is exhausted and at most two remain. It is cancelled when, after c is
                    // called, three or more slots are still free; in that case the packed tail is
                    // written instead.
                    var restInAscii = !context.b() && restChars <= 2
                    if (restChars <= 2) {
                        context.c(codewords.length + restChars)
                        if (context.f_2.b - codewords.length >= 3) {
                            restInAscii = false
                            context.c(codewords.length + encoded.length)
                        }
                    }
                    // Handing back clears f_2 and moves context.d back by restChars, so the next
                    // pass rereads those characters.
                    if (restInAscii) {
                        context.f_2 = null
                        context.d -= restChars
                    } else {
                        codewords.append(encoded)
                    }
                } finally {
                    // The finally block returns context.e to 0 on every exit, including the early
                    // returns and any exception.
                    context.e = 0
                }
                return
            }
        }
    }

    /**
     * Returns true only for a successful outcome. Mode 24 needs status 200 and a JSON body whose
     * "status" equals "ok" ignoring case; the other modes accept the same, and also 413.
     */
    override fun p(request: app.batch.S_2?, statusCode: Int, body: String?): Boolean {
        when (mode) {
            24 -> {
                if (statusCode == 200) {
                    try {
                        val response = JSONObject(body)
                        if (response.optString("status", "").equals("ok", ignoreCase = true)) {
                            return true
                        }
                    } catch (ex: JSONException) {
                        // A body that is not valid JSON ends in false; the catch only reads
                        // t6.c_2.a.
                        val ignored = t6.c_2.a
                    }
                }
                return false
            }
            else -> {
                // 413 is the HTTP Content Too Large status. This branch returns true for it
                // without reading the body.
                if (statusCode == 413) {
                    return true
                } else if (statusCode != 200) {
                    return false
                } else {
                    try {
                        val response = JSONObject(body)
                        if (response.optString("status", "").equals("ok", ignoreCase = true)) {
                            return true
                        }
                    } catch (ex: JSONException) {
                        val ignored = t6.k_2.a
                    }
                    return false
                }
            }
        }
    }

    // -- END: MISC --

    // -- START: GRAPH REQUESTS --

    companion object {

        @JvmStatic
        fun getDialogLabels(resources: Resources): ArrayList<String> {
            // A new list is built on each call from resources, so it follows the current
            // configuration's language. The last entry is the shared common string, as in the
            // other resource-based label lists.
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.usr08a))
            arr.add(resources.getString(R.string.usr08b))
            arr.add(resources.getString(R.string.aus06))
            arr.add(resources.getString(R.string.aus08))
            arr.add(resources.getString(R.string.auh20))
            arr.add(resources.getString(R.string.popup_signup))
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getButtonLabels(resources: Resources): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.restodrop_spot_idea_label))
            arr.add(resources.getString(R.string.page_user_message))
            arr.add(resources.getString(R.string.dialog_btn_proceed))
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getErrorLabels(resources: Resources): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.upl06))
            arr.add(resources.getString(R.string.upl02))
            arr.add(resources.getString(R.string.upl04))
            return arr
        }

        @JvmStatic
        fun findBlockedWord(content: String): String {
            val banlist = arrayOf(
                "asshole", "ass hole", "shithead", "hueresohn", "hurensohn",
                "drecksau", "ashole", "nigger", "neger", "sauhund", "wixx",
                "wixe","pimmel", "vagina", "sperma", "penis", "muschi ", "cuckold"
            )
            for (item in banlist) {
                // The content is lowercased again on each iteration, giving the same text every
                // time.
                if (content.lowercase(Locale.getDefault()).contains(item)) {
                    return item
                }
            }
            return ""
        }

        @JvmStatic
        fun createErrorDialog(context: Context, argument: String): h.e_2 {
            // The message is the popup_ten string formatted with argument. The single button,
            // passed as -1, is labelled "OK" and uses DismissListener(9).
            val dialog = A6.n_2(context).c()
            dialog.setTitle(context.getString(R.string.popup_err))
            dialog.j(context.getString(R.string.popup_ten, argument))
            dialog.i(-1, "OK", DismissListener(9))
            return dialog
        }

        @JvmStatic
        fun getSuffixTags(): ArrayList<String> {
            // The tag lists hold short fixed codes, and each ends with "na".
            val arr = arrayListOf<String>()
            arr.add("m")
            arr.add("w")
            arr.add("o")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getPlatformTags(): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add("b")
            arr.add("m")
            arr.add("s")
            arr.add("r")
            arr.add("g")
            arr.add("a")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getRegionTags(): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add("m")
            arr.add("f")
            arr.add("s")
            arr.add("n")
            arr.add("k")
            arr.add("mo")
            arr.add("ko")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getLocaleTags(): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add("l")
            arr.add("m")
            arr.add("k")
            arr.add("g")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getScreenTags(): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add("t")
            arr.add("o")
            arr.add("h")
            arr.add("m")
            arr.add("s")
            arr.add("n")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getDeviceTags(): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add("n")
            arr.add("f")
            arr.add("m")
            arr.add("y")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getProfileLabels(resources: Resources): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.auth01))
            arr.add(resources.getString(R.string.auc40))
            arr.add(resources.getString(R.string.auc03))
            arr.add(resources.getString(R.string.aus09))
            arr.add(resources.getString(R.string.aug10))
            arr.add(resources.getString(R.string.never))
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getAgeLabels(resources: Resources): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.never))
            arr.add(resources.getString(R.string.aus04))
            arr.add(resources.getString(R.string.aus09))
            arr.add(resources.getString(R.string.auth01))
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getHeightLabelsCm(resources: Resources): ArrayList<String> {
            // 17 entries, index-aligned with getHeightValuesCm: each range label starts at the
            // value at the same index ("140 - 144 cm" matches "140"). The open-ended labels sit at
            // 135 and 210, and the final common label matches "na".
            val arr = arrayListOf<String>()
            arr.add("< 140 cm")
            arr.add("140 - 144 cm")
            arr.add("145 - 149 cm")
            arr.add("150 - 154 cm")
            arr.add("155 - 159 cm")
            arr.add("160 - 164 cm")
            arr.add("165 - 169 cm")
            arr.add("170 - 174 cm")
            arr.add("175 - 179 cm")
            arr.add("180 - 184 cm")
            arr.add("185 - 189 cm")
            arr.add("190 - 194 cm")
            arr.add("195 - 199 cm")
            arr.add("200 - 204 cm")
            arr.add("205 - 209 cm")
            arr.add("> 209 cm")
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getHeightLabelsFt(resources: Resources): ArrayList<String> {
            // The same 17-entry layout as getHeightLabelsCm, written in feet and inches.
            val arr = arrayListOf<String>()
            arr.add("< 4' 7\"")
            arr.add("4' 7\" / 4' 8\"")
            arr.add("4' 9\" / 4' 10\"")
            arr.add("4' 11\" / 5'")
            arr.add("5' 1\" / 5' 2\"")
            arr.add("5' 3\" / 5' 4\"")
            arr.add("5' 5\" / 5' 6\"")
            arr.add("5' 7\" / 5' 8\"")
            arr.add("5' 9\" / 5' 10\"")
            arr.add("5' 11\" / 6'")
            arr.add("6' 1\" / 6' 2\"")
            arr.add("6' 3\" / 6' 4\"")
            arr.add("6' 5\" / 6' 6\"")
            arr.add("6' 7\" / 6' 8\"")
            arr.add("6' 9\" / 6' 10\"")
            arr.add("> 6' 10\"")
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getHeightValuesCm(): ArrayList<String> {
            // The values are plain strings, not numbers; the last one, "na", matches the final
            // label of both height label lists.
            val arr = arrayListOf<String>()
            arr.add("135")
            arr.add("140")
            arr.add("145")
            arr.add("150")
            arr.add("155")
            arr.add("160")
            arr.add("165")
            arr.add("170")
            arr.add("175")
            arr.add("180")
            arr.add("185")
            arr.add("190")
            arr.add("195")
            arr.add("200")
            arr.add("205")
            arr.add("210")
            arr.add("na")
            return arr
        }

        @JvmStatic
        fun getPermissionLabels(resources: Resources): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.perm01))
            arr.add(resources.getString(R.string.perm07))
            arr.add(resources.getString(R.string.hair_short))
            arr.add(resources.getString(R.string.perm05))
            arr.add(resources.getString(R.string.common))
            return arr
        }

        @JvmStatic
        fun getShareLabels(resources: Resources): ArrayList<String> {
            val arr = arrayListOf<String>()
            arr.add(resources.getString(R.string.rslt04))
            arr.add(resources.getString(R.string.nlevtag_label))
            arr.add(resources.getString(R.string.scrt03))
            arr.add(resources.getString(R.string.fil01))
            arr.add(resources.getString(R.string.mail0x))
            arr.add(resources.getString(R.string.spot04))
            arr.add(resources.getString(R.string.mail0b))
            arr.add(resources.getString(R.string.common))
            return arr
        }

        /**
         * Only the first call creates the single-thread executor, under the r1.j.d lock; later
         * calls find r1.j.c already set and return.
         */
        fun scheduleTokenRefresh() {
            val executor: ScheduledThreadPoolExecutor
            synchronized(r1.j.d) {
                if (r1.j.c == null) {
                    executor = ScheduledThreadPoolExecutor(1)
                    r1.j.c = executor
                } else {
                    return
                }
            }
            // Scheduling happens outside the lock and only in the call that created the executor.
            // A1.c_2(9) runs immediately and then every 86,400 seconds (24 hours).
            executor.scheduleAtFixedRate(A1.c_2(9), 0, 86400, TimeUnit.SECONDS)
        }

        fun newGraphRequest(accessToken: q1.a_2?, graphPath: String?, callback: q1.y_2?): q1.B_2 {
            // No parameters and no method are given, so the B_2 constructor's own choice applies.
            return q1.B_2(accessToken, graphPath, null, null, callback)
        }

        fun newPostRequest(accessToken: q1.a_2?, graphPath: String?, jsonObject: JSONObject?, callback: q1.y_2?): q1.B_2 {
            val graphRequest = q1.B_2(accessToken, graphPath, null, q1.F_2.POST, callback)
            // The JSON object is stored in field c, which processRequest and
            // processRequestPostBody later serialize as the request body.
            graphRequest.c = jsonObject
            return graphRequest
        }

        /*
         IN-APP MESSAGE MODELS
         */

        fun decodeActionBuilder(action: g5.u_2): app.batch.J_2 {
            // Only field b, the action URL, is filled; it stays unset when the action has no URL.
            val builder = app.batch.J_2(4)
            if (!TextUtils.isEmpty(action.x())) {
                val actionUrl = action.x()
                if (!TextUtils.isEmpty(actionUrl)) {
                    builder.b = actionUrl
                }
            }
            return builder
        }

        fun decodeAction(action: g5.u_2, button: g5.w_2): u5.a_2 {
            val builder = decodeActionBuilder(action)
            // The button is compared with the y() instance. Any other button needs a color and a
            // text that has its own color; missing pieces throw IllegalArgumentException, with the
            // text color checked first.
            if (button != g5.w_2.y()) {
                val buttonHexColor: String? = if (!TextUtils.isEmpty(button.x())) button.x() else null
                var text: u5.m_2? = null
                if (button.A()) {
                    val textModel = button.z()
                    val textString: String? = if (!TextUtils.isEmpty(textModel.z())) textModel.z() else null
                    var textHexColor: String? = null
                    if (!TextUtils.isEmpty(textModel.y())) {
                        textHexColor = textModel.y()
                    }
                    if (TextUtils.isEmpty(textHexColor)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    text = u5.m_2(textString, textHexColor)
                }
                if (TextUtils.isEmpty(buttonHexColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                if (text == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                builder.c = u5.d_2(text, buttonHexColor)
            }
            // When the button equals y(), c stays unset and the action carries only the URL.
            return u5.a_2(builder.b as String?, builder.c as u5.d_2?)
        }

        fun decodeText(text: g5.C_2): u5.m_2 {
            // Empty color or text values become null. The color is mandatory; the text is
            // optional.
            val hexColor: String? = if (!TextUtils.isEmpty(text.y())) text.y() else null
            var textString: String? = null
            if (!TextUtils.isEmpty(text.z())) {
                textString = text.z()
            }
            if (TextUtils.isEmpty(hexColor)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return u5.m_2(textString, hexColor)
        }

        /*
         SERIALIZATION
         */

        @Throws(IOException::class)
        fun writeFileAttachments(map: HashMap<String, q1.x_2>, serializer: app.tasks.K0_2) {
            // Only values that isAttachable accepts are written, each under its map key together
            // with its owning request. HashMap iteration decides the output order.
            for (entry in map.entries) {
                val attachable = isAttachable(entry.value.b)
                if (attachable) {
                    serializer.i(entry.key, entry.value.b, entry.value.a)
                }
            }
        }

        @Throws(IOException::class, JSONException::class)
        fun writeRequestBody(request: q1.D_2, connection: HttpURLConnection) {
            // contents gathers a log of the request (id, URL, method and headers). At the end it
            // is emitted through F6.c_2.q and then reset.
            val contents = F1.B_2()
            val numRequests = request.c.size
            var shouldUseGzip = false

            // The labelled break stops both loops at the first attachment found in any request.
            loop@for (graphRequest in request) {
                val bundle = graphRequest.d
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (isAttachable(value)) {
                        shouldUseGzip = true
                        break@loop
                    }
                }
            }
            // gzip is only used when no request carries a file attachment
            shouldUseGzip = !shouldUseGzip

            // Only a single request can choose its own method. Batches, and a single request whose
            // method is null, are sent as POST.
            var `_method`: q1.F_2? = if (numRequests == 1) (request.c[0] as q1.B_2).h else null
            if (_method == null) {
                `_method` = q1.F_2.POST
            }

            connection.requestMethod = `_method`.name

            if (shouldUseGzip) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Content-Encoding", "gzip")
            } else {
                connection.setRequestProperty(
                    "Content-Type", String.format("multipart/form-data; boundary=%s", q1.B_2.j_2))
            }

            val url = connection.url
            contents.b()
            contents.a(request.b, "Id")
            contents.a(url, "URL")
            val connectionMethod = connection.requestMethod
            contents.a(connectionMethod, "Method")

            val userAgent = connection.getRequestProperty("User-Agent")
            contents.a(userAgent, "User-Agent")
            val contentType = connection.getRequestProperty("Content-Type")
            contents.a(contentType, "Content-Type")

            // A value of 0 for both timeouts means no limit in HttpURLConnection.
            connection.connectTimeout = 0
            connection.readTimeout = 0
            val attachments = contents.a

            // Only POST writes a body; for other methods just the log is flushed.
            if (`_method` == q1.F_2.POST) {
                connection.doOutput = true
                var stream: OutputStream? = null
                try {
                    stream = BufferedOutputStream(connection.outputStream)

                    if (shouldUseGzip) {
                        // The gzip stream wraps the buffered stream, so closing the outer stream
                        // in finally closes both.
                        stream = GZIPOutputStream(stream)
                    }

                    for (callback in request.d) {
                    }
                    for (graphRequest in request) {
                        val callback = graphRequest.g
                    }

                    // The serializer writes to the stream, logs into contents, and receives the
                    // same gzip flag that chose the Content-Type header above.
                    val serializer = app.tasks.K0_2()
                    serializer.c = stream
                    serializer.d = contents
                    serializer.a = true
                    serializer.b = shouldUseGzip
                    if (numRequests != 1) {
                        // The batch app id comes from the first request that has an access token,
                        // otherwise from q1.u_2.b(). An empty id throws q1.o_2 before anything is
                        // written.
                        var applicationId: String? = null
                        for (graphRequest in request) {
                            val accessToken = graphRequest.a
                            if (accessToken != null) {
                                applicationId = accessToken.p
                                break
                            }
                        }
                        if (applicationId == null) {
                            applicationId = q1.u_2.b()
                        }

                        if (applicationId.isEmpty()) {
                            throw q1.o_2("App ID was not specified at the request or Settings.")
                        }

                        serializer.a("batch_app_id", applicationId)

                        val attachedFiles = HashMap<String, q1.x_2>()
                        // serializeToBatch fills attachedFiles with file0, file1 and so on. These
                        // are then written as separate parts after the batch field.
                        serializeToBatch(request, attachedFiles, serializer)

                        contents.b()

                        writeFileAttachments(attachedFiles, serializer)
                    } else {
                        // For a single request, attachable bundle values are set aside and
                        // primitive values become fields. The attachments follow, then the JSON
                        // body from field c, matched against the connection's URL path.
                        val graphRequest = request.c[0] as q1.B_2

                        val attachmentsForRequest = HashMap<String, q1.x_2>()
                        val bundle = graphRequest.d
                        for (key in bundle.keySet()) {
                            val `object` = bundle.get(key)
                            if (isAttachable(`object`)) {
                                attachmentsForRequest[key] = q1.x_2(graphRequest, `object`)
                            }
                        }

                        contents.b()

                        // write main request params
                        val params = graphRequest.d
                        for (key in params.keySet()) {
                            val value = params.get(key)
                            if (isPrimitiveValue(value)) {
                                serializer.i(key, value, graphRequest)
                            }
                        }

                        contents.b()

                        // write file attachments
                        writeFileAttachments(attachmentsForRequest, serializer)

                        this.processRequestPostBody(graphRequest, serializer, url)
                    }
                } finally {
                    stream?.close()
                }
                // Both branches emit the collected log and then replace the builder, so contents
                // starts empty next time.
                F6.c_2.q(q1.G_2.REQUESTS, attachments, contents.b.toString())
                contents.b = StringBuilder()
            } else {
                F6.c_2.q(q1.G_2.REQUESTS, attachments, contents.b.toString())
                contents.b = StringBuilder()
            }
        }

        @Throws(JSONException::class, IOException::class)
        fun serializeToBatch(
            request: q1.D_2,
            attachments: HashMap<String, q1.x_2>,
            serializer: app.tasks.K0_2
        ) {
            // Each request becomes one JSON object, and the array keeps the requests' order.
            val batch = JSONArray()
            for (graphRequest in request) {
                val batchJson = JSONObject()
                val graphPath = graphRequest.h(String.format("https://graph.%s", q1.u_2.e()))
                graphRequest.a()
                processRequest(graphRequest, graphPath, attachments, batchJson)
                batch.put(batchJson)
            }
            val requestJsonArray = batch.toString()
            serializer.a("batch", requestJsonArray)
        }

        @Throws(IOException::class, JSONException::class)
        fun processRequest(
            request: q1.B_2,
            graphPath: String,
            attachments: HashMap<String, q1.x_2>,
            batchJson: JSONObject
        ) {
            val uri = Uri.parse(request.b(graphPath, true))
            // relative_url joins path and query with "?"; for example, path "/me" with query
            // "fields=id" gives "/me?fields=id".
            val relativeURL = String.format("%s?%s", uri.path, uri.query)
            batchJson.put("relative_url", relativeURL)
            batchJson.put("method", request.h)
            val accessToken = request.a
            if (accessToken != null) {
                F1.B_2.c.r(accessToken.e)
            }

            val attachmentsInBundle = ArrayList<String>()
            for (key in request.d.keySet()) {
                val `object` = request.d.get(key)
                if (isAttachable(`object`)) {
                    // Names are taken from the size of the shared map, so they stay unique across
                    // the whole batch. Two attachments in the first request become file0 and
                    // file1, and one in the next becomes file2.
                    val name = String.format(
                        Locale.ROOT, "%s%d", "file", attachments.size)
                    attachmentsInBundle.add(name)
                    attachments[name] = q1.x_2(request, `object`)
                }
            }

            if (!attachmentsInBundle.isEmpty()) {
                batchJson.put("attached_files", TextUtils.join(",", attachmentsInBundle))
            }

            val body = request.c
            if (body != null) {
                val bodyValue = ArrayList<String>()
                // Body parameters are collected as strings through the L0.q wrapper and joined
                // with "&" into the body field.
                addParamsToRequest(body, relativeURL, L0.q(bodyValue))

                batchJson.put("body", TextUtils.join("&", bodyValue))
            }
        }

        @Throws(IOException::class)
        fun processRequestPostBody(request: q1.B_2, serializer: app.tasks.K0_2, url: URL) {
            // Only the JSON body in field c is written. The URL path is passed along so
            // addParamsToRequest can detect image paths.
            val body = request.c
            if (body != null) {
                val path = url.path
                addParamsToRequest(body, path, serializer)
            }
        }

        @Throws(IOException::class)
        fun addParamsToRequest(obj: JSONObject, path: String, serializer: q1.z_2) {
            // If B_2.k matches the whole path, its first group is tested; otherwise the path
            // itself is tested.
            val explicitImagePath = q1.B_2.k.matcher(path).let {
                if (it.matches()) {
                    it.group(1)
                } else {
                    path
                }
            }
            // A path counts when it starts with "me/" or "/me/" and has a colon past index 3 that
            // comes before any "?". For example, "me/app:action" has its colon at 6 and no "?", so
            // it counts. The colon test uses the full path, not explicitImagePath.
            var isImagePath = explicitImagePath.startsWith("me/")
                        || explicitImagePath.startsWith("/me/")
            isImagePath = isImagePath
                                && path.indexOf(":") > 3
                                && (path.indexOf("?") == -1 ||
                                path.indexOf(":") <
                                path.indexOf("?"))

            val iter = obj.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                val value = obj.opt(key)
                // Only a key named "image", in any case, on such a path is flattened as an image;
                // every other key follows the usual rules.
                val isImage1 = isImagePath && key.equals("image", ignoreCase = true)

                serializeValue(key, value, serializer, isImage1)
            }
        }

        /**
         * Serializes a single object. This recursively serializes arrays and JSONObjects.
         */
        @Throws(IOException::class)
        fun serializeValue(
            key: String,
            value: Any,
            serializer: q1.z_2,
            isImage: Boolean
        ) {
            // Values are dispatched by runtime class into objects, arrays, scalars and dates. A
            // value of any other class writes nothing.
            val valueClass: Class<*> = value.javaClass

            if (JSONObject::class.java.isAssignableFrom(valueClass)) {
                val jsonObject = value as JSONObject
                // Image objects are flattened: key "image" with property url becomes the field
                // "image[url]", and the recursion keeps the flag.
                if (isImage) {
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val propertyName = keys.next()
                        val subKey = String.format("%s[%s]", key, propertyName)
                        val subValue = jsonObject.opt(propertyName)
                        serializeValue(subKey, subValue, serializer, isImage)
                    }
                } else if (jsonObject.has("id")) {
                    serializeValue(key, jsonObject.optString("id"), serializer, isImage)
                } else if (jsonObject.has("url")) {
                    serializeValue(key, jsonObject.optString("url"), serializer, isImage)
                } else if (jsonObject.has("fbsdk:create_object")) {
                    serializeValue(key, jsonObject.toString(), serializer, isImage)
                }
            } else if (JSONArray::class.java.isAssignableFrom(valueClass)) {
                val jsonArray = value as JSONArray
                val numItems = jsonArray.length()
                // An empty array writes nothing. Otherwise item i goes under key[i], for example
                // tags[0] and tags[1].
                if (numItems ==0) {
                } else {
                    for (i in 0 until numItems) {
                        val arrayKey = String.format(Locale.ROOT, "%s[%d]", key, i)
                        val arrayItem = jsonArray.opt(i)
                        serializeValue(arrayKey, arrayItem, serializer, isImage)
                    }
                }
            } else if (
                String::class.java.isAssignableFrom(valueClass) ||
                Number::class.java.isAssignableFrom(valueClass) ||
                Boolean::class.javaObjectType.isAssignableFrom(valueClass)) {
                // value arrives as Any and is therefore boxed, which is why Boolean is matched
                // through its boxed class.
                serializer.a(key, value.toString())
            } else if (Date::class.java.isAssignableFrom(valueClass)) {
                // Dates use a fixed pattern with Locale.US, so the digits do not depend on the
                // device locale. Z appends a numeric offset such as +0000.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                val dateString = format.format(value as Date)
                serializer.a(key, dateString)
            }
        }

        fun isAttachable(value: Any?): Boolean {
            // Values of these types are sent as file parts; everything else goes through the plain
            // field paths.
            return (value is Bitmap || value is ByteArray
                    || value is Uri || value is ParcelFileDescriptor || value is q1.A_2)
        }

        fun isPrimitiveValue(value: Any?): Boolean {
            // These are the same four types that formatParamValue accepts.
            return value is String || value is Boolean || value is Number || value is Date
        }

        /**
         * Strings pass through unchanged, and booleans and numbers use toString. Dates use the
         * same pattern as serializeValue. Anything else, null included, throws.
         */
        fun formatParamValue(param: Any?): String {
            return when {
                param is String -> param
                param is Boolean || param is Number -> param.toString()
                param is Date -> {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                    format.format(param)
                }
                else -> {
                    throw IllegalArgumentException("Unsupported parameter type.")
                }
            }
        }

        /*
         * Converts a 4-character group into up to 3 codewords.
         */
        fun decodeBase64Group(builder: StringBuilder): String {
            // Each char is packed as 6 bits into a 24-bit buffer, first char highest, then split
            // into bytes. 1 char gives 1 byte, 2 give 2, and 3 or 4 give 3. Missing positions
            // count as 0.
            val len = builder.length
            if (len == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            // Each value must be below 64, or its bits would overlap the next slot; f keeps packed
            // values within 0..63.
            val buffer0 = builder[0].code shl 0x12
            val buffer1 = (if (len >= 2) builder[1].code else 0) shl 0x0C
            val buffer2 = (if (len >= 3) builder[2].code else 0) shl 0x06
            val buffer3 = (if (len >= 4) builder[3].code else 0)
            // Example: the values 1, 2, 3, 4 give 262144+8192+192+4 = 270532, which splits into
            // the bytes 4, 32 and 196.
            val buffer = buffer0 + buffer1 + buffer2 + buffer3
            val b0 = ((buffer shr 0x10) and 0xFF).toChar()
            val b1 = ((buffer shr 0x08) and 0xFF).toChar()
            val b2 = ((buffer) and 0xFF).toChar()
            val sb = StringBuilder(3)
            sb.append(b0)
            if (len >= 2) {
                sb.append(b1)
            }
            if (len >= 3) {
                sb.append(b2)
            }
            return sb.toString()
        }

        /*
        EXECUTE AND RESPONSE
         */

        fun createConnection(request: q1.D_2): HttpURLConnection {
            var fieldsBundle: Bundle
            for (graphRequest in request) {
                val pathDisplay = graphRequest.b ?: ""

                fieldsBundle = graphRequest.d
                // A GET request without a "fields" value, as judged by F1.i.G, only logs a
                // developer warning; the request is still sent.
                if (q1.F_2.GET == graphRequest.h && F1.i.G(fieldsBundle.getString("fields"))) {
                    F6.c_2.q(q1.G_2.DEVELOPER_ERRORS, "Request", "GET requests for /$pathDisplay should contain an explicit \"fields\" parameter.")
                }
            }

            val url: URL
            try {
                // A single request uses its own URL from g(); a batch posts to the base host.
                if (request.c.size == 1) {
                    url = URL((request.c[0] as q1.B_2).g())
                } else {
                    url = URL(String.format("https://graph.%s", q1.u_2.e()))
                }
            } catch (e: MalformedURLException) {
                throw q1.o_2("could not construct URL for request", e)
            }

            var connection: HttpURLConnection? = null

            try {
                connection = this.openConnection(url)

                writeRequestBody(request, connection)

                return connection
            } catch (e: IOException) {
                // When writing the body fails, the connection is passed to F1.i.k, and the error
                // is rethrown as q1.o_2, so callers never receive a half-written connection.
                F1.i.k(connection)
                throw q1.o_2("could not construct request body", e)
            } catch (e: JSONException) {
                F1.i.k(connection)
                throw q1.o_2("could not construct request body", e)
            }
        }

        @Throws(IOException::class)
        fun openConnection(url: URL): HttpURLConnection {
            val connection = url.openConnection() as HttpURLConnection

            // The user agent is built once and cached in q1.B_2.l for all later connections, as
            // the fixed SDK name and version joined by a dot.
            if (q1.B_2.l == null) {
                q1.B_2.l = String.format(
                    "%s.%s",
                    "FBAndroidSDK",
                    "16.2.0"
                )
                val overriddenUserAgent = null
                if (!F1.i.G(overriddenUserAgent)) {
                    q1.B_2.l = String.format(Locale.ROOT, "%s/%s", q1.B_2.l, overriddenUserAgent)
                }
            }

            connection.setRequestProperty("User-Agent", q1.B_2.l)
            // Accept-Language is the default locale's toString, for example "en_US".
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString())
            // A chunk length of 0 asks HttpURLConnection for its default chunk size, so the body
            // streams without a known Content-Length.
            connection.setChunkedStreamingMode(0)
            return connection
        }

        fun executeBatch(request: q1.D_2): ArrayList<*> {
            // F1.i.L runs on the request before anything else.
            F1.i.L(request)

            val connection: HttpURLConnection

            try {
                connection = createConnection(request)
            } catch (ex: Exception) {
                // If the connection cannot be built, every request gets an error response from
                // r1.i.j. The callbacks still fire, and those responses are returned instead of
                // throwing.
                val responses = r1.i.j(request.c, null, q1.o_2(ex))

                writeRequestBodyResults(request, responses)
                return responses
            }
            val responses: ArrayList<*>
            try {
                responses = executeConnectionAndWait(connection, request)
            } finally {
                // The connection is handed to F1.i.k whether reading succeeds or throws.
                F1.i.k(connection)
            }
            val numRequests = request.c.size
            // A count mismatch throws before any callback runs, because callbacks are paired with
            // responses by index.
            if (numRequests != responses.size) {
                throw q1.o_2(
                    String.format(
                        Locale.US,
                        "Received %d responses while expecting %d",
                        responses.size,
                        numRequests))
            }

            writeRequestBodyResults(request, responses)

            val manager = q1.e_2.f.t()
            val token = manager.c
            if (token != null) {
                val now = Date().time
                // A refresh is requested when the token's f_2.a flag is set, more than one hour
                // (3,600,000 ms) has passed since manager.e, and more than 24 hours (86,400,000
                // ms) since token.o. manager.a() always runs on the main thread: directly if
                // already there, otherwise posted to it.
                if (token.f_2.a && now - manager.e.time > 1 * 60 * 60 * 1000 &&
                    now - token.o.time > 24 * 60 * 60 * 1000) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        manager.a()
                    } else {
                        Handler(Looper.getMainLooper())
                            .post(q1.b_2(manager, 0))
                    }
                }
            }
            return responses
        }

        /**
         * Pairs the callback of request i with responses[i] and skips requests without a callback.
         * responses must hold at least as many entries as there are requests.
         */
        fun writeRequestBodyResults(request: q1.D_2, responses: ArrayList<*>) {
            val numRequests = request.c.size
            val callbacks = ArrayList<Pair<q1.y_2, Any?>>()
            if (numRequests > 0) {
                for (i in 0 until numRequests) {
                    val graphRequest = request.c[i] as q1.B_2
                    val callback = graphRequest.g
                    if (callback != null) {
                        callbacks.add(Pair(callback, responses[i]))
                    }
                }
            }

            if (callbacks.size > 0) {
                // All callbacks run inside one runnable. It is posted to request.a when that
                // handler exists, and run on the current thread when the handler is null.
                val runCallbacks = B1.a_2(23, callbacks, request)
                val callbackHandler = request.a
                if (callbackHandler?.post(runCallbacks) == null) {
                    runCallbacks.run()
                }
            }
        }

        fun executeConnectionAndWait(connection: HttpURLConnection, request: q1.D_2): ArrayList<*> {
            var stream: InputStream? = null
            return try {
                // The initialization failure is thrown inside this try, so it is caught below and
                // turned into error responses like any other failure; nothing propagates.
                if (!q1.u_2.g()) {
                    Log.e("q1.E", "GraphRequest can't be used when Facebook SDK isn't fully initialized")
                    throw q1.o_2("GraphRequest can't be used when Facebook SDK isn't fully initialized")
                }
                val code = connection.responseCode
                // Statuses of 400 and above are read from errorStream, so error bodies are still
                // parsed by r1.i.l.
                stream = if (code >= 400) {
                    connection.errorStream
                } else {
                    connection.inputStream
                }

                val responses = r1.i.l(stream, connection, request)
                responses
            } catch (exception: q1.o_2) {
                // q1.o_2 is caught before Exception, so it is passed on unchanged, while other
                // exceptions are wrapped in a new q1.o_2. Both paths also call q1.u_2.h with
                // REQUESTS.
                q1.u_2.h(q1.G_2.REQUESTS)
                val responses = r1.i.j(request, connection, exception)
                responses
            } catch (exception: Exception) {
                q1.u_2.h(q1.G_2.REQUESTS)
                val responses = r1.i.j(request, connection, q1.o_2(exception))
                responses
            } finally {
                // F1.i.e receives the stream even when it is still null, as happens when the
                // initialization check fails.
                F1.i.e(stream)
            }
        }

        fun logAppEventInternal(appEvent: r1.e_2, accessTokenAppId: r1.b_2) {
            // Every event is first sent with its app id to the executor r1.h_2.b; the on-device
            // path below only adds to that.
            r1.h_2.b.execute(B1.a_2(25, accessTokenAppId, appEvent))
            val featureRules = F1.s_2.b(F1.q.OnDevicePostInstallEventProcessing)
            val eventName = appEvent.d
            val isImplicitlyLogged = appEvent.b
            if (featureRules && B1.c_2.a()) {
                val accessTokenAppIdentifier = accessTokenAppId.a
                var willBeSaved = false
                // With the feature on and B1.c_2.a() true, explicit events are always forwarded,
                // and implicit ones only when their name is in B1.c_2.a.
                if (isImplicitlyLogged && B1.c_2.a.contains(eventName)) {
                    willBeSaved = true
                }
                if (!isImplicitlyLogged || willBeSaved) {
                    q1.u_2.c().execute(
                        B1.a_2(0, accessTokenAppIdentifier, appEvent)
                    )
                }
            }
            // Until an explicit "fb_mobile_activate_app" event is seen, every other explicit event
            // logs the warning. Once that event is seen, r1.j.f stays true and the check is
            // skipped.
            if (!isImplicitlyLogged && !r1.j.f) {
                if (eventName == "fb_mobile_activate_app") {
                    r1.j.f = true
                } else {
                    F6.c_2.q(
                        q1.G_2.APP_EVENTS, "AppEvents",
                        "Warning: Please call AppEventsLogger.activateApp(...)"
                                + "from the long-lived activity's onResume() method"
                                + "before logging other app events."
                    )
                }
            }
        }
    }

    // -- END: GRAPH REQUESTS --
}
