package com.torvaria.android.v1

/** Stand-in for the campaign SDK's error: a code and its text. */
class TorvariaException(val errorCode: Int, val errorString: String?) : Exception(errorString)
