/*
 * Reports whether the string holds any listed substring; an empty list yields false.
 */
package app.android

public fun String.containsAny(list: List<String>): Boolean {
  list.forEach { substring ->
    if (this.contains(substring)) {
      return true
    }
  }
  return false
}
