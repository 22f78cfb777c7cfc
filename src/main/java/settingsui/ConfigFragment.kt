package settingsui

import androidx.fragment.app.Fragment
import web.WebUrlGenerator

/** The settings page of the app's configuration: the fragment component sets its server config (ConfigFragmentInjector). */
class ConfigFragment : Fragment() {
    lateinit var serverConfig: WebUrlGenerator
}
