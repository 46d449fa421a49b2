package time

data class Timestamp(val seconds: Long, val nanoseconds: Int)
