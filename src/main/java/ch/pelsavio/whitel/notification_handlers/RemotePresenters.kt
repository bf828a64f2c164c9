package ch.pelsavio.whitel.notification_handlers

/**
 * Convert query to Map<String, String>
 */
fun String.toQuery() : Map<String, String> {
    // For example, "a=1&b=2" gives {a=1, b=2}, and a repeated key keeps its last value. A
    // parameter without "=" is skipped.
    return this.split("&")
        .map { it.split("=") }
        .filter { it.size > 1 }
        .associate { it[0] to it[1] }
}
