/*
 * Makes every subclass inflate its views through a context wrapped first by Restring and then by
 * ViewPump. On each resume it also reloads the session, then applies the session's language both
 * as the process default locale and to the fragment's resource configuration. onGetLayoutInflater
 * sets up the wrapping, and onResume repoints an existing ViewPump inflater at a freshly wrapped
 * context. `local` is assigned only in onResume, and the locale step reads it, so that assignment
 * must come first.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.session.SessionManager
import app.component.AppComponentImpl
import galteria.configs.AppController
import dev.b3nedikt.restring.Restring
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.github.inflationx.viewpump.internal.ViewPumpLayoutInflater
import java.util.Locale

abstract class BaseFragment : Fragment() {
    /**
     * Lateinit and first set in onResume, so reading it before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var local: SessionManager

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val context = requireContext()
        val newContext = Restring.wrapContext(context)
        // The inflater comes from the outer ViewPump wrapper, which sits over the Restring-wrapped
        // context.
        return ViewPumpContextWrapper.wrap(newContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun onResume() {
        super.onResume()
        val appComponentImpl = AppController.appComponent as AppComponentImpl
        local = appComponentImpl.cacheProvider.get()

        // Point the wrapped layout inflater at the updated context
        ViewPump.get().let {
            val requireContext = requireContext()
            val updatedContext = Restring.wrapContext(requireContext)
            val thisInflater = LayoutInflater.from(updatedContext)
            // Only an inflater of type ViewPumpLayoutInflater gets the new context; any other
            // inflater is left unchanged.
            if (thisInflater is ViewPumpLayoutInflater) {
                thisInflater.context = updatedContext
            }
        }

        // Setting required language locale for fragments and dialog fragments.
        val sessionManager = this.local
        // The `!!` throws NullPointerException if the session holds no language code.
        val locale = Locale(sessionManager.languageCode!!)
        // Locale.setDefault changes the locale for the whole process, while the lines below change
        // only this fragment's resources.
        Locale.setDefault(locale)
        val resources = this.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
