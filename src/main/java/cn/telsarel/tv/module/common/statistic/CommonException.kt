package cn.telsarel.tv.module.common.statistic

/**
 * An app-side failure reported through StatisticManager.logCustomError: the cause's message and
 * an error code that tells the failing step apart.
 */
class CommonException(cause: Throwable, val code: String) : Exception(cause.message, cause) {

    object ErrorCode {
        const val errorCode = "10000"

        fun dataSourceError() = "10001"
        fun timeTickError() = "10002"
        fun seekError() = "10003"
        fun pauseError() = "10004"
        fun completionError() = "10005"
        fun errorLogError() = "10006"
        fun stopError() = "10007"
        fun startError() = "10008"
        fun bufferingStartError() = "10009"
        fun bufferingEndError() = "10010"
    }
}
