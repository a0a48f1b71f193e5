package gameinjection

/** The fragment component as its Hilt base sees it; the fragment has no injected members. */
interface SessionReminderInjector
