/*
 * Runs a chat screen for an AI assistant that takes text questions, analyzes an attached room
 * photo, and creates a before-and-after redesign of the last analyzed photo. Text questions go
 * through AiSearchViewModel.sendQuery. Image analysis and design generation call ApiClient.service
 * directly from lifecycleScope coroutines and append their replies to the view model's message
 * list. The composer controls are recomputed by updateComposerState from three busy sources (the
 * view model's isSending, isImageSending and isDesignGenerating) plus the daily remaining count,
 * so it must run after any of these changes. A generation request only works after
 * submitImageQuery has stored a photo in lastRoomImageUri during the same activity instance.
 */
package com.cytabex.ui.aisearch

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.AiRoomAnalyzeResponse
import com.cytabex.data.models.AiSearchResultItem
import com.cytabex.data.models.ApiResponse
import com.cytabex.data.models.DesignGenerateData
import com.cytabex.ui.professionals.ProfessionalDetailActivity
import com.cytabex.ui.property.PropertyDetailActivity
import com.cytabex.ui.shop.ProductDetailActivity
import com.cytabex.utils.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.util.Locale
import kotlin.math.roundToInt

class AiSearchActivity : AppCompatActivity() {

    private lateinit var vm: AiSearchViewModel

    private lateinit var rvChat: RecyclerView
    private lateinit var etQuery: TextInputEditText
    private lateinit var btnSend: ImageButton
    private lateinit var btnAttachImage: ImageButton
    private lateinit var btnRemoveImage: ImageButton
    private lateinit var btnVoice: ImageButton
    private lateinit var layoutImagePreview: FrameLayout
    private lateinit var ivAttachedImage: ImageView

    /**
     * Stays null until the coroutine in loadUserAndConversation finishes reading preferences, and
     * a blank stored value also becomes null. Every send path treats null as signed out, so a send
     * made before that read completes shows a sign-in message.
     */
    private var mobile: String? = null

    /**
     * Holds the image shown in the composer preview. While it is non-null, submitQuery takes the
     * image-analysis path and never treats the text as a generation request.
     */
    private var attachedImageUri: Uri? = null
    /**
     * Holds the last photo sent for analysis. It is kept after the preview is cleared so a later
     * text-only generation request can read the same photo again.
     */
    private var lastRoomImageUri: Uri? = null
    /**
     * This flag and the next one are true only while their coroutine runs and are reset in its
     * finally block. Unlike vm.isSending, they live only in this activity.
     */
    private var isImageSending = false
    private var isDesignGenerating = false
    /**
     * Holds a reference to the most recently shown comparison dialog, so onDestroy can dismiss it.
     */
    private var beforeAfterDialog: Dialog? = null

    /**
     * Registered as a field initializer, which runs before onCreate. The Activity Result API
     * requires registration before the activity reaches STARTED. A cancelled pick delivers a null
     * uri and changes nothing.
     */
    private val imagePicker: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        uri ?: return@registerForActivityResult

        // Asks to keep read access beyond the temporary grant, because the same URI is read again
        // later for generation. Providers that refuse throw here; the error is only logged, and
        // the URI is still used under the temporary grant.
        try {
            contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        attachedImageUri = uri
        ivAttachedImage.setImageURI(uri)
        ivAttachedImage.scaleType = ImageView.ScaleType.CENTER_CROP
        layoutImagePreview.visibility = View.VISIBLE
        // Re-evaluates the controls so Send becomes enabled with an image alone and no text.
        updateComposerState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_search)

        // The view model is scoped to this activity, so its LiveData survives configuration
        // changes while the views below are rebuilt.
        vm = ViewModelProvider(this)[AiSearchViewModel::class.java]

        // bindViews must run first because every later call reads the lateinit views, and these
        // throw if read before assignment. loadUserAndConversation runs last, after all observers
        // are attached.
        bindViews()
        setupToolbar()
        setupRecyclerView()
        setupComposer()
        observeMessages()
        observeSending()
        observeRemaining()
        loadUserAndConversation()
    }

    private fun bindViews() {
        rvChat = findViewById(R.id.rvChat)
        etQuery = findViewById(R.id.etQuery)
        btnSend = findViewById(R.id.btnSend)
        btnAttachImage = findViewById(R.id.btnAttachImage)
        btnRemoveImage = findViewById(R.id.btnRemoveImage)
        btnVoice = findViewById(R.id.btnVoice)
        layoutImagePreview = findViewById(R.id.layoutImagePreview)
        ivAttachedImage = findViewById(R.id.ivAttachedImage)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "CytaBex AI"
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * The items get no ids, so onOptionsItemSelected matches them by their title text. Changing a
     * title in only one of the two places silently breaks that item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menu.add("History").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add("New Chat")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.title.toString()) {
            "History" -> {
                startActivity(Intent(this, AiHistoryActivity::class.java))
                true
            }

            "New Chat" -> {
                // Starts a fresh instance without a conversationId extra, then finishes this one,
                // so Back does not return to the old chat.
                startActivity(Intent(this, AiSearchActivity::class.java))
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadUserAndConversation() {
        lifecycleScope.launch {
            // first() takes the current stored value of the flow on the IO dispatcher. The
            // conversation is initialized only after the mobile number is known.
            mobile = withContext(Dispatchers.IO) {
                PrefsManager(this@AiSearchActivity).userMobile.first()
                    .takeIf { it.isNotBlank() }
            }

            // This is null when the screen is opened without the extra, for example from "New
            // Chat", and the null is passed on unchanged.
            val conversationId = intent.getStringExtra("conversationId")
            vm.initialize(conversationId)
        }
    }

    private fun setupRecyclerView() {
        // stackFromEnd anchors a short conversation to the bottom of the list, as a messenger
        // does.
        rvChat.layoutManager = LinearLayoutManager(this).apply {
            stackFromEnd = true
        }
    }

    private fun observeMessages() {
        // Each emission replaces the adapter with one built from the whole list, so every row is
        // rebuilt.
        vm.messages.observe(this) { messages ->
            rvChat.adapter = AiChatAdapter(messages) { result ->
                openResult(result)
            }

            if (messages.isNotEmpty()) {
                // The scroll is posted so it runs after the new adapter has been laid out;
                // scrolling immediately could target a position that does not exist yet.
                rvChat.post {
                    rvChat.smoothScrollToPosition(messages.lastIndex)
                }
            }
        }
    }

    private fun observeSending() {
        vm.isSending.observe(this) {
            updateComposerState()
        }
    }

    private fun observeRemaining() {
        // A null value means the count is unknown, so no subtitle is shown; for example, 3 gives
        // "3 searches left today". At 0, the hint points to design generation, which
        // updateComposerState still allows.
        vm.remainingToday.observe(this) { remaining ->
            supportActionBar?.subtitle = when (remaining) {
                null -> null
                0 -> "No searches left today"
                1 -> "1 search left today"
                else -> "$remaining searches left today"
            }

            etQuery.hint = when {
                remaining == 0 ->
                    "Generate a design from your room..."

                else ->
                    "Ask CytaBex AI..."
            }

            updateComposerState()
        }
    }

    /**
     * Worked cases: with remaining = 0, text "generate design", no image and nothing busy,
     * generationRequested is true, so Send is enabled while attach and voice stay disabled. With
     * remaining = 0 and text "sofa prices", canSubmit is false. With remaining = null and only an
     * image attached, hasContent is true and Send is enabled.
     */
    private fun updateComposerState() {
        val remaining = vm.remainingToday.value

        val rateLimited = remaining == 0
        // A request counts as busy while any of three operations runs: a text query in the view
        // model, an image analysis, or a design generation.
        val busy = vm.isSending.value == true || isImageSending || isDesignGenerating

        val query = etQuery.text?.toString()?.trim().orEmpty()

        val hasContent = query.isNotBlank() || attachedImageUri != null
        val hasTextQuery = query.isNotBlank()

        // Generation requests stay allowed even when today's search limit is used up; as in
        // submitQuery, only with no image attached
        val generationRequested =
            hasTextQuery && attachedImageUri == null &&
                isGenerationRequest(query)

        val canSubmit =
            !busy && (
                generationRequested ||
                    (!rateLimited && hasContent)
                )

        btnSend.isEnabled = canSubmit

        // Attaching is blocked at the limit. With an image attached, generationRequested would be
        // false anyway.
        btnAttachImage.isEnabled = !rateLimited && !busy

        btnVoice.isEnabled = !rateLimited && !busy

        btnRemoveImage.isEnabled = attachedImageUri != null && !busy
        // The text field is locked while busy, so the text cannot change during a request.
        etQuery.isEnabled = !busy
    }

    private fun setupComposer() {
        btnAttachImage.setOnClickListener {
            // Repeats the conditions behind the button's disabled state, so a click that arrives
            // after the state has changed does nothing.
            if (vm.remainingToday.value == 0 || isImageSending || isDesignGenerating) {
                return@setOnClickListener
            }

            // The MIME filter limits the picker to JPEG, PNG and WebP documents.
            imagePicker.launch(
                arrayOf("image/jpeg", "image/png", "image/webp")
            )
        }

        btnRemoveImage.setOnClickListener {
            clearAttachedImage()
        }

        btnSend.setOnClickListener {
            submitQuery()
        }

        // The action id and key event are ignored, so any IME action submits. Returning true
        // consumes the action.
        etQuery.setOnEditorActionListener { _, _, _ ->
            submitQuery()
            true
        }

        etQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            // Each edit re-evaluates the controls, which is how typing a generation phrase enables
            // Send at the limit. Clearing the text programmatically also triggers this.
            override fun afterTextChanged(s: Editable?) {
                updateComposerState()
            }
        })

        // Placeholder only: the button shows a toast and sends nothing.
        btnVoice.setOnClickListener {
            Toast.makeText(
                this,
                "Voice search can be connected here.",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Sets the initial state of the controls while the field is empty and no counts are loaded
        // yet.
        updateComposerState()
    }

    /**
     * The order of checks matters. The generation check comes before the limit check, so
     * generation still works at 0 remaining. Busy states are checked first, so no second request
     * starts. Example: an attached image with the text "generate design" goes to image analysis,
     * because detection requires no image.
     */
    private fun submitQuery() {
        val query = etQuery.text?.toString()?.trim().orEmpty()
        val imageUri = attachedImageUri

        if (query.isBlank() && imageUri == null) return
        if (isImageSending || isDesignGenerating) return
        if (vm.isSending.value == true) return

        val isDesignGenerationRequest =
            imageUri == null && isGenerationRequest(query)

        if (isDesignGenerationRequest) {
            generateBeforeAfter(query)
            // Clearing the text fires the TextWatcher, which refreshes the controls on this path,
            // even when generateBeforeAfter returns early with a message.
            etQuery.text?.clear()
            hideKeyboard()
            return
        }

        val remaining = vm.remainingToday.value
        // Only an exact 0 blocks the request; an unknown (null) count lets it through.
        if (remaining == 0) return

        if (imageUri != null) {
            submitImageQuery(query, imageUri)
        } else {
            val currentMobile = mobile?.trim()

            if (currentMobile.isNullOrBlank()) {
                // The text is not cleared on this early return, so the user can retry after
                // signing in.
                vm.addAiMessage("Please sign in before using CytaBex AI.")
                return
            }

            vm.sendQuery(query, currentMobile)
        }

        etQuery.text?.clear()
        hideKeyboard()
        updateComposerState()
    }

    /**
     * Matching is by substring on lowercased text, so "please redesign this room" matches a
     * phrase. The fallback also accepts any text that contains "generate" together with "room",
     * "design" or "image", for example "generate a new room layout". Locale.ROOT keeps the
     * lowercasing independent of the device language.
     */
    private fun isGenerationRequest(text: String): Boolean {
        val q = text.trim().lowercase(Locale.ROOT)
        if (q.isBlank()) return false

        val phrases = listOf(
            "generate before and after",
            "before and after",
            "before after",
            "generate design",
            "generate this design",
            "generate the design",
            "generate an image",
            "generate image",
            "generate a design",
            "show me how it will look",
            "show how it will look",
            "show me how this will look",
            "how will it look",
            "how it will look",
            "visualize this",
            "visualise this",
            "visualize the room",
            "visualise the room",
            "redesign this room",
            "redesign the room",
            "redesign this",
            "render this room",
            "render the room",
            "create before and after",
            "make before and after",
            "show before and after"
        )

        if (phrases.any { q.contains(it) }) return true

        val hasGenerateWord = q.contains("generate")
        val hasVisualWord = q.contains("room") || q.contains("design") || q.contains("image")

        return hasGenerateWord && hasVisualWord
    }

    /**
     * The order here is: add the user's message with the image URI, clear the preview, then mark
     * the screen busy before any I/O starts. lastRoomImageUri is set before the request, so a
     * later generation can use the photo even if this analysis fails.
     */
    private fun submitImageQuery(query: String, imageUri: Uri) {
        val currentMobile = mobile?.trim()

        if (currentMobile.isNullOrBlank()) {
            vm.addAiMessage("Please sign in before using image analysis.")
            return
        }

        // Used when only an image is sent; the same text is both shown in the chat and sent to the
        // server.
        val userMessage = query.ifBlank {
            "Analyze this room and tell me what I may need."
        }

        lastRoomImageUri = imageUri

        vm.addUserImageMessage(
            userMessage,
            imageUri.toString()
        )

        clearAttachedImage()
        isImageSending = true
        updateComposerState()

        lifecycleScope.launch {
            try {
                // The whole file is read into memory on the IO dispatcher. A read that throws
                // falls into the generic catch below.
                val bytes = withContext(Dispatchers.IO) {
                    readImageBytes(imageUri)
                }

                // An empty array means the stream could not be opened or the file was empty. The
                // finally block still resets the busy flag after this return.
                if (bytes.isEmpty()) {
                    vm.addAiMessage("I couldn't read that image. Please try another image.")
                    return@launch
                }

                // Uses the type reported by the resolver only if it starts with "image/", and
                // otherwise falls back to image/jpeg. The file name stays room_image.jpg whatever
                // the type.
                val mimeType = contentResolver.getType(imageUri)
                    ?.takeIf { it.startsWith("image/", ignoreCase = true) }
                    ?: "image/jpeg"

                val imagePart = MultipartBody.Part.createFormData(
                    name = "image",
                    filename = "room_image.jpg",
                    body = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
                )

                val queryBody = userMessage.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )

                val mobileBody = currentMobile.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )

                val response = ApiClient.service.analyzeRoom(
                    imagePart,
                    queryBody,
                    mobileBody
                )

                handleAnalyzeResponse(response)
            } catch (e: Exception) {
                // Cancellation is rethrown so a destroyed activity does not post an error message;
                // the finally block still runs.
                if (e is CancellationException) throw e
                vm.addAiMessage(
                    "Sorry, I couldn't analyze this image right now. Please check your internet connection and try again."
                )
            } finally {
                isImageSending = false
                updateComposerState()
            }
        }
    }

    /**
     * Success requires an HTTP 2xx status and body.success == true. A success with null data gets
     * its own message, and every other case falls through to the error mapping below.
     */
    private fun handleAnalyzeResponse(
        response: Response<ApiResponse<AiRoomAnalyzeResponse>>
    ) {
        if (response.isSuccessful) {
            val body = response.body()

            if (body?.success == true) {
                val data = body.data

                if (data != null) {
                    // Example: answer "Needs lighting", needs ["lamp"] and no search terms give
                    // "Needs lighting\n\nWhat you may need:\n• lamp\n\n✨ Ask me …". The final trim
                    // only removes leading or trailing whitespace, such as the leading blank lines
                    // left when the answer is blank.
                    val text = buildString {
                        if (!data.answer.isNullOrBlank()) {
                            append(data.answer)
                        }

                        if (data.needs.isNotEmpty()) {
                            append("\n\nWhat you may need:\n")
                            data.needs.forEach { need ->
                                append("• ").append(need).append("\n")
                            }
                        }

                        if (data.searchTerms.isNotEmpty()) {
                            append("\nRecommended searches:\n")
                            data.searchTerms.forEach { term ->
                                append("• ").append(term).append("\n")
                            }
                        }

                        append("\n✨ Ask me \"generate before and after\" to visualize this room.")
                    }.trim()

                    // data.results is passed along unchanged, so the chat can show tappable
                    // results that openResult handles.
                    vm.addAiRoomResult(
                        text,
                        data.results
                    )

                    return
                }

                vm.addAiMessage("I analyzed the image but received no result.")
                return
            }
        }

        // Retrofit returns a null body() for non-2xx responses, so the server's message is used
        // only for a 2xx reply with success false. Example: HTTP 413 gives the too-large message,
        // and HTTP 200 with a blank message gives the generic text.
        val message = response.body()?.message?.takeIf {
            it.isNotBlank()
        } ?: when (response.code()) {
            401 -> "Your session has expired. Please sign in again."
            413 -> "That image is too large. Please choose a smaller image."
            502 -> "The room-analysis AI is temporarily unavailable. Please try again."
            else -> "Unable to analyze the room right now."
        }

        vm.addAiMessage(message)
    }

    /**
     * Needs both a mobile number and a photo from an earlier analysis. The photo is read again
     * from its URI at this point, so the request depends on read access still being held.
     */
    private fun generateBeforeAfter(instruction: String) {
        val currentMobile = mobile?.trim()

        if (currentMobile.isNullOrBlank()) {
            vm.addAiMessage("Please sign in before generating a room design.")
            return
        }

        val roomUri = lastRoomImageUri

        if (roomUri == null) {
            vm.addAiMessage(
                "Please upload a room photo first. Then I can create a realistic before-and-after design for you."
            )
            return
        }

        isDesignGenerating = true
        updateComposerState()

        // This progress message is added before the request starts, so it stays in the chat
        // whatever the outcome.
        vm.addAiMessage("✨ Creating a before-and-after visualization of your room...")

        lifecycleScope.launch {
            try {
                val bytes = withContext(Dispatchers.IO) {
                    readImageBytes(roomUri)
                }

                // An unreadable URI either gives empty bytes, handled here, or throws into the
                // generic catch below.
                if (bytes.isEmpty()) {
                    vm.addAiMessage("I can no longer read the room photo. Please upload it again.")
                    return@launch
                }

                val mimeType = contentResolver.getType(roomUri)
                    ?.takeIf { it.startsWith("image/", ignoreCase = true) }
                    ?: "image/jpeg"

                val imagePart = MultipartBody.Part.createFormData(
                    name = "image",
                    filename = "original_room.jpg",
                    body = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
                )

                // The same fixed style list is sent with every generation request.
                val styleBody = "painting, furniture, lighting, electrical, wall repair, interior design"
                    .toRequestBody("text/plain".toMediaTypeOrNull())

                val promptBody = instruction.ifBlank {
                    "Generate a realistic before-and-after redesign of this room. Keep the existing room structure, doors, windows and proportions. Improve the room using practical furniture, lighting, wall treatment and interior changes appropriate for the room."
                }.toRequestBody("text/plain".toMediaTypeOrNull())

                val mobileBody = currentMobile.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )

                val response = ApiClient.service.generateAiRoomDesign(
                    imagePart,
                    styleBody,
                    promptBody,
                    mobileBody
                )

                handleGenerateResponse(
                    response = response,
                    originalUri = roomUri
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                vm.addAiMessage(
                    "Sorry, I couldn't generate the redesigned room right now. Please try again."
                )
            } finally {
                isDesignGenerating = false
                updateComposerState()
            }
        }
    }

    /**
     * Matches the analysis handler, except that conditions replace exact codes so the last branch
     * covers any status of 500 or above. For example, 503 gives the unavailable message and 429
     * gives the busy message.
     */
    private fun handleGenerateResponse(
        response: Response<ApiResponse<DesignGenerateData>>,
        originalUri: Uri
    ) {
        if (response.isSuccessful) {
            val body = response.body()

            if (body?.success == true) {
                val data = body.data
                val generatedBase64 = data?.imageBase64

                if (!generatedBase64.isNullOrBlank()) {
                    val message = data?.message?.takeIf { it.isNotBlank() }
                        ?: "✨ Your redesigned room is ready."

                    vm.addAiMessage(message)
                    // The ready message is added before decoding, so if decoding fails in
                    // showBeforeAfterDialog, the chat still says the design is ready and a toast
                    // reports the failure.
                    showBeforeAfterDialog(originalUri, generatedBase64)
                    return
                }

                vm.addAiMessage("The AI completed the request but didn't return a generated image.")
                return
            }
        }

        val message = response.body()?.message?.takeIf {
            it.isNotBlank()
        } ?: when {
            response.code() == 400 -> "The room design request was invalid."
            response.code() == 401 -> "Your session has expired. Please sign in again."
            response.code() == 413 -> "The room image is too large."
            response.code() == 429 -> "The image-generation service is temporarily busy. Please try again later."
            response.code() >= 500 -> "The room-design AI is temporarily unavailable. Please try again."
            else -> "Unable to generate the room design."
        }

        vm.addAiMessage(message)
    }

    /**
     * use() closes the stream even if reading throws. A null stream gives an empty array, while
     * exceptions from openInputStream or the read reach the caller's catch.
     */
    private fun readImageBytes(uri: Uri): ByteArray {
        return contentResolver.openInputStream(uri)?.use { inputStream ->
            inputStream.readBytes()
        } ?: ByteArray(0)
    }

    private fun showBeforeAfterDialog(
        originalUri: Uri,
        generatedBase64: String
    ) {
        // Accepts both raw base64 and data URIs ("data:image/...;base64,...")
        val cleanBase64 = generatedBase64.substringAfter("base64,", generatedBase64)

        val generatedBytes = try {
            // Invalid base64 throws, and the exception is turned into null here.
            Base64.decode(cleanBase64, Base64.DEFAULT)
        } catch (_: Exception) {
            null
        }

        if (generatedBytes == null || generatedBytes.isEmpty()) {
            Toast.makeText(
                this,
                "Generated image could not be displayed.",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Returns null when the bytes are not in an image format the platform can decode.
        val afterBitmap = BitmapFactory.decodeByteArray(
            generatedBytes,
            0,
            generatedBytes.size
        )

        if (afterBitmap == null) {
            Toast.makeText(
                this,
                "Generated image could not be decoded.",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        val dialog = Dialog(this)
        // Stored so onDestroy can dismiss it, which avoids the leaked-window error when the
        // activity is destroyed while the dialog is showing.
        beforeAfterDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(18), dp(16), dp(18), dp(16))
            setBackgroundColor(Color.WHITE)
        }

        root.addView(
            TextView(this).apply {
                text = "Your Room Transformation"
                textSize = 20f
                setTextColor(Color.rgb(30, 30, 30))
                setTypeface(null, android.graphics.Typeface.BOLD)
                gravity = Gravity.CENTER
            }
        )

        root.addView(
            TextView(this).apply {
                text = "Drag the slider to compare before and after"
                textSize = 13f
                setTextColor(Color.rgb(110, 110, 110))
                gravity = Gravity.CENTER
                setPadding(0, dp(6), 0, dp(12))
            }
        )

        // The FrameLayout draws its children in the order they are added: the before image, then
        // the after image on top, then the labels. The after image is revealed from the left, so
        // the AFTER label sits at the start edge and BEFORE at the end edge.
        val imageContainer = FrameLayout(this).apply {
            setBackgroundColor(Color.rgb(242, 242, 242))
        }

        val beforeImage = ImageView(this).apply {
            setImageURI(originalUri)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        val afterImage = ImageView(this).apply {
            setImageBitmap(afterBitmap)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Both images share the container's 340dp height, so the clip rectangle lines up with the
        // image underneath.
        imageContainer.addView(
            beforeImage,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dp(340)
            )
        )

        imageContainer.addView(
            afterImage,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dp(340)
            )
        )

        imageContainer.addView(
            TextView(this).apply {
                text = "BEFORE"
                textSize = 12f
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.argb(190, 0, 0, 0))
                setPadding(dp(8), dp(4), dp(8), dp(4))
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
                setMargins(0, dp(10), dp(10), 0)
            }
        )

        imageContainer.addView(
            TextView(this).apply {
                text = "AFTER"
                textSize = 12f
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.rgb(232, 117, 50))
                setPadding(dp(8), dp(4), dp(8), dp(4))
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                setMargins(dp(10), dp(10), 0, 0)
            }
        )

        root.addView(
            imageContainer,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(340)
            )
        )

        // The progress value is the percentage of the width that shows the after image; it starts
        // at half.
        val seekBar = SeekBar(this).apply {
            max = 100
            progress = 50
        }

        root.addView(
            seekBar,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dp(10)
            }
        )

        // Posted because the container has no width until it is attached and laid out. If the
        // width is still 0 when this runs, nothing is clipped and the whole after image shows
        // until the slider first moves.
        imageContainer.post {
            updateComparisonClip(imageContainer, afterImage, 50)
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // fromUser is ignored, so programmatic progress changes also move the clip.
                updateComparisonClip(imageContainer, afterImage, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })

        root.addView(
            Button(this).apply {
                text = "Close"
                setOnClickListener { dialog.dismiss() }
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dp(12)
            }
        )

        dialog.setContentView(root)
        dialog.show()

        // With the window background transparent, the root's white background forms the visible
        // panel, and the window is set to span the screen width.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // Reveals the generated image from the left edge up to the slider position
    private fun updateComparisonClip(
        container: FrameLayout,
        afterImage: ImageView,
        progress: Int
    ) {
        // Example: width 1000 px and progress 37 give a revealWidth of 370. The after image then
        // shows only its left 370 px, and the before image shows through on the right. Values
        // outside 0 to 100 are clamped first.
        val width = container.width
        if (width <= 0) return

        val safeProgress = progress.coerceIn(0, 100)
        val revealWidth = (width * (safeProgress / 100f)).roundToInt()

        afterImage.clipBounds = Rect(
            0,
            0,
            revealWidth,
            container.height
        )

        // Requests a redraw so the new clip appears right away.
        afterImage.invalidate()
    }

    /**
     * Clears only the composer preview. lastRoomImageUri and any persisted read permission are
     * left as they are.
     */
    private fun clearAttachedImage() {
        attachedImageUri = null
        ivAttachedImage.setImageDrawable(null)
        layoutImagePreview.visibility = View.GONE
        updateComposerState()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etQuery.windowToken, 0)
        // Also clears focus so the field no longer holds the cursor after sending.
        etQuery.clearFocus()
    }

    /**
     * The type is matched without regard to case, so "Product" opens the product screen with its
     * id extra. Unknown types build no intent, and the tap does nothing.
     */
    fun openResult(result: AiSearchResultItem) {
        val intent = when (result.type.lowercase(Locale.ROOT)) {
            "professional" -> Intent(this, ProfessionalDetailActivity::class.java)
                .putExtra(
                    ProfessionalDetailActivity.EXTRA_ID,
                    result.id
                )

            "product" -> Intent(this, ProductDetailActivity::class.java)
                .putExtra(
                    ProductDetailActivity.EXTRA_PRODUCT_ID,
                    result.id
                )

            "property" -> Intent(this, PropertyDetailActivity::class.java)
                .putExtra(
                    PropertyDetailActivity.EXTRA_ID,
                    result.id
                )

            else -> null
        }

        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * Example: with density 2.75, dp(18) = 49.5, which rounds to 50 px.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).roundToInt()
    }

    /**
     * lifecycleScope cancels any running request when the activity is destroyed. Dismissing the
     * dialog here keeps its window from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        beforeAfterDialog?.dismiss()

        attachedImageUri = null

        lastRoomImageUri = null
    }
}
