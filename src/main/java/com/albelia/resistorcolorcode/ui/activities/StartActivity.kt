/*
 * Shows a start screen with a localized version label, then, once started, loads the stored
 * language, theme, exit-confirmation and keep-screen-on preferences into AppSettings in a
 * lifecycle-bound coroutine. After a one-second pause it opens ContentActivity with a slide
 * animation and finishes itself.
 */
package com.albelia.resistorcolorcode.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.albelia.resistorcolorcode.R
import com.albelia.resistorcolorcode.databinding.ActivityStartBinding
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.AppSettings
import app.locale.LocaleUtils
import java.util.Locale
import kotlin.coroutines.ContinuationInterceptor

/**
 * This activity is a starting point for this app
 */
class StartActivity: AppCompatActivity()
{
	private lateinit var binding: ActivityStartBinding
	/**
	 * Holds the start-up coroutine; it belongs to lifecycleScope, so destroying the activity
	 * cancels it before the switch to ContentActivity.
	 */
	private var initJob: Job? = null

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		binding = ActivityStartBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Configure action bar
		supportActionBar?.hide()

		// Uses whatever AppSettings.language holds when the screen is created; the stored
		// preference is only applied later in initContent.
		val versionString = "${LocaleUtils.localize(this, AppSettings.language).getString(R.string.version)} 2.1.0"
		binding.versionTextView.text = versionString
	}

	override fun onStart()
	{
		super.onStart()

		// A return to this screen during the wait leaves the running wait alone
		if (initJob?.isActive != true) initJob = lifecycleScope.launch {
			initContent()
		}
	}

	@OptIn(InternalCoroutinesApi::class)
	suspend fun initContent()
	{
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

		// Language
		var itemLang = sharedPreferences?.getString(applicationContext.getString(R.string.prefLanguage), "") ?: ""
		// An empty value means no language was saved: the device language is used if languageVal
		// lists it, otherwise en, and the choice is saved so later starts take the other branch.
		if (itemLang == "")
		{
			// Get device language
			var lang : String
			val langList = applicationContext.resources.getStringArray(R.array.languageVal)
			val locale = Locale.getDefault().language
			lang = "en"
			if (locale in langList)
			{
				lang = locale
			}
			itemLang = lang

			// Store device lang to shared preference
			val sharedPref = sharedPreferences?.edit()
			sharedPref?.putString(applicationContext.getString(R.string.prefLanguage), lang)
			sharedPref?.apply()
		}
		else
		{
			val langList = applicationContext.resources.getStringArray(R.array.languageVal)
			// A saved code that languageVal no longer lists falls back to en for this run only;
			// the stored value is left unchanged.
			if (itemLang !in langList)
			{
				itemLang = "en"
			}
		}
		AppSettings.language = itemLang

		// Theme
		val itemTheme = sharedPreferences?.getString(applicationContext.getString(R.string.prefTheme), "system") ?: "system"
		// A missing theme preference defaults to system; both boolean settings below default to
		// true.
		AppSettings.setTheme(itemTheme)

		// Confirm exit
		val preConfirmExit = sharedPreferences?.getBoolean(applicationContext.getString(R.string.prefConfirmExit), true)
		AppSettings.confirmExit = preConfirmExit ?: true

		// Keep screen on
		val preKeepScreen = sharedPreferences?.getBoolean(applicationContext.getString(R.string.prefKeepScreen), true)
		AppSettings.keepScreenOn = preKeepScreen ?: true

		// Wait on the context's delay before leaving the start screen
		delay(1000)

		// Switch to content activity
		val intrntCont = Intent(this@StartActivity, ContentActivity::class.java)
		startActivity(intrntCont)
		overridePendingTransition(R.anim.right_in, R.anim.left_out)
		// Finishing removes the start screen from the back stack, so Back from ContentActivity
		// does not return here.
		finish()
	}
}
