/*
 * Wraps an Android SpeechRecognizer for voice search and passes its events to a callback. init()
 * creates the recognizer once and registers this object as its listener. startListening() and
 * stopListening() do nothing before init(). Errors are reported as end of speech, and only the
 * first result string is passed on. onCleanup() detaches and destroys the recognizer so that a
 * later init() can create a new one.
 */
package com.velnedex.core.helpers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.velnedex.core.sdk.CoreApplication

class VoiceSearchHelper(private val callback: Callback) : RecognitionListener {

    private val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // The intent is built once for each helper, so the locale is read from the venture
        // configuration when the helper is constructed, not each time listening starts.
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, CoreApplication.ventureConfiguration.locale)
    }
    private var speechRecognizer: SpeechRecognizer? = null
    private var initialized = false

    fun isSpeechRecognitionAvailable(context: Context) = SpeechRecognizer.isRecognitionAvailable(context)

    fun init(context: Context) {
        if (!initialized) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
            speechRecognizer!!.setRecognitionListener(this)
            initialized = true
        }
    }

    fun startListening() {
        if (initialized && speechRecognizer != null) {
            speechRecognizer!!.startListening(speechIntent)
        }
    }

    fun stopListening() {
        if (initialized && speechRecognizer != null) {
            speechRecognizer!!.stopListening()
        }
    }

    override fun onReadyForSpeech(params: Bundle) = callback.onReadyForSpeech()

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray) = Unit

    override fun onEndOfSpeech() = callback.onEndOfSpeech()

    override fun onError(error: Int) = onEndOfSpeech()

    /**
     * A missing or empty result list sends nothing, so the callback can get end of speech with no
     * detected text.
     */
    override fun onResults(results: Bundle) {
        results
            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                callback.onSpeechDetected(it[0].toString())
            }
    }

    override fun onPartialResults(partialResults: Bundle) = Unit

    override fun onEvent(eventType: Int, params: Bundle?) = Unit

    fun onCleanup() {
        if (initialized) {
            stopListening()
            // The listener is cleared before destroy(), so this helper receives no further
            // recognizer events.
            speechRecognizer?.setRecognitionListener(null)
            speechRecognizer?.destroy()
            speechRecognizer = null
            initialized = false
        }
    }

    interface Callback {
        fun onReadyForSpeech()
        fun onEndOfSpeech()
        fun onSpeechDetected(text: String)
    }
}
