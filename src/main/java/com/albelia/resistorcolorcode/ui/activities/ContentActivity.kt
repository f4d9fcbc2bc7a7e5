/*
 * Hosts the calculator fragment in one container and swaps the settings fragment in on the back
 * stack when the settings menu item is picked. The keep-screen-on window flag follows
 * AppSettings.keepScreenOn on each resume and each back-stack change, so a switch changed in the
 * settings takes effect when they close. Back on the calculator shows an ExitConfirmDialog when
 * confirmExit is set, and the dialog's confirm callback finishes the activity.
 */
package com.albelia.resistorcolorcode.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.AppSettings
import app.ui.BandFragment
import app.ui.ExitConfirmDialog
import app.ui.SettingsFragment
import com.albelia.resistorcolorcode.R

/**
 * This activity shows the band calculator, and the settings in its place
 */
class ContentActivity: AppCompatActivity(), ExitConfirmDialog.ConfirmListener
{
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_content)

		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// already in the container, and a new replace would discard it.
		if (savedInstanceState == null)
		{
			supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, BandFragment()).commit()
		}
		// Closing the settings applies the keep screen on setting
		supportFragmentManager.addOnBackStackChangedListener { applyKeepScreenOn() }
	}

	override fun onResume()
	{
		super.onResume()
		applyKeepScreenOn()
	}

	private fun applyKeepScreenOn()
	{
		if (AppSettings.keepScreenOn)
		{
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		}
		else
		{
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean
	{
		menuInflater.inflate(R.menu.content_menu, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		if (item.itemId == R.id.settings)
		{
			// addToBackStack lets Back pop the settings and bring the calculator back, and keeps
			// backStackEntryCount above zero while the settings show, which onBackPressed relies
			// on.
			supportFragmentManager.beginTransaction()
				.replace(R.id.fragmentContainer, SettingsFragment())
				.addToBackStack(null)
				.commit()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed()
	{
		// Back on the calculator may ask first; Back on the settings returns to the calculator
		if (supportFragmentManager.backStackEntryCount == 0 && AppSettings.confirmExit)
		{
			val dialog = ExitConfirmDialog()
			dialog.confirmListener = this
			dialog.show(supportFragmentManager, null)
		}
		else
		{
			super.onBackPressed()
		}
	}

	override fun onConfirm()
	{
		finish()
	}
}
