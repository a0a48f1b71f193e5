package consent

import app.modules.ModuleConfigRegistry

/** Where the cookie consent feature reads its switches: the app's module configs. */
class CookieConsentProvider(val config: ModuleConfigRegistry)
