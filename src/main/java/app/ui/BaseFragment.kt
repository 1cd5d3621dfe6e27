package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.attrs.SessionManager
import app.component.AppComponentImpl
import galteria.configs.AppController
import m.a.b.e_2
import m.a.d.g_2
import m.a.d.h.d
import java.util.Locale

abstract class BaseFragment : Fragment() {
    lateinit var local: SessionManager

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val context = requireContext()
        val newContext = e_2.b(context)
        return g_2(newContext, null).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun onResume() {
        super.onResume()
        val appComponentImpl = AppController.appComponent as AppComponentImpl
        // Reassigned on every resume; reading local before the first onResume throws, because it
        // is lateinit.
        local = appComponentImpl.cacheProvider.get()

        // Point the wrapped layout inflater at the updated context
        m.a.d.e_2.g.let {
            val requireContext = requireContext()
            val updatedContext = e_2.b(requireContext)
            val thisInflater = LayoutInflater.from(updatedContext)
            // Only an inflater of type d gets the new context; any other inflater is left
            // unchanged.
            if (thisInflater is d) {
                thisInflater.d_4 = updatedContext
            }
        }

        // Setting required language locale for fragments and dialog fragments.
        val sessionManager = this.local
        // Throws if no language is stored. Locale.setDefault is process-wide, so every later
        // default-locale lookup in the app also uses this language.
        val locale = Locale(sessionManager.language!!)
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
