// Stand-in for the base library's language list: the languages an app can be set to.
package com.appmysite.baselibrary.language

class AMSLanguage(val code: String, val name: String, val title: String)

class AMSLanguageValue {
    fun getAllLanguages() = listOf(
        AMSLanguage("en-GB", "English (UK)", "English (UK)"),
        AMSLanguage("en", "English", "English"),
        AMSLanguage("fr", "French", "Français"),
        AMSLanguage("de", "German", "Deutsch"),
        AMSLanguage("es", "Spanish", "Español"),
        AMSLanguage("it", "Italian", "Italiano"),
        AMSLanguage("pt", "Portuguese", "Português"),
        AMSLanguage("ar", "Arabic", "العربية"),
        AMSLanguage("hi", "Hindi", "हिन्दी"),
        AMSLanguage("ja", "Japanese", "日本語"),
        AMSLanguage("zh-Hans", "Chinese (Simplified)", "简体中文"),
        AMSLanguage("zh-Hant", "Chinese (Traditional)", "繁體中文")
    )
}
