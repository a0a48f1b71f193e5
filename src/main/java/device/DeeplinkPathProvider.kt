package device

/** The deep-link path source ApiHeaderProvider is handed at construction; it reads nothing from it. */
class DeeplinkPathProvider
