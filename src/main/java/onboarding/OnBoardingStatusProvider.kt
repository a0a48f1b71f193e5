package onboarding

/** Whether onboarding has been shown; the cookie consent view models take it, calling nothing on it yet. */
interface OnBoardingStatusProvider
