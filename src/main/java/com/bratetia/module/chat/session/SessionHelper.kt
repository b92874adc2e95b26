package com.bratetia.module.chat.session

import android.media.MediaMetadataRetriever
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

/**
 * 会话 id 的类型前缀（p2p-、team-、super_team-）与附件消息的构建
 */
object SessionHelper {

    private val PREFIXES = listOf(
        "super_team-" to SessionTypeEnum.SUPER_TEAM,
        "team-" to SessionTypeEnum.Team,
        "p2p-" to SessionTypeEnum.P2P,
    )

    /**
     * 带前缀的会话 id 拆成 id 与类型；没有前缀时为单聊
     */
    fun parseSessionInAndType(sessionId: String?): Pair<String?, SessionTypeEnum?> {
        if (sessionId == null) {
            return Pair(null, null)
        }
        PREFIXES.forEach { (prefix, type) ->
            if (sessionId.startsWith(prefix, true)) {
                return Pair(sessionId.substring(prefix.length), type)
            }
        }
        return Pair(sessionId, SessionTypeEnum.P2P)
    }

    fun typeSessionId(sessionId: String?, sessionType: SessionTypeEnum?): String? {
        val prefix = PREFIXES.firstOrNull { it.second == sessionType }?.first ?: return sessionId
        return prefix + sessionId
    }

    private fun existingFile(path: String?): File? = path?.let { File(it) }?.takeIf { it.isFile }

    fun buildImageIMMessage(path: String?, sessionId: String?, sessionType: SessionTypeEnum?): IMMessage? {
        val file = existingFile(path) ?: return null
        return MessageBuilder.createImageMessage(sessionId, sessionType, file, file.name)
    }

    fun buildFileIMMessage(path: String?, fileName: String?, sessionId: String?, sessionType: SessionTypeEnum?): IMMessage? {
        val file = existingFile(path) ?: return null
        return MessageBuilder.createFileMessage(sessionId, sessionType, file, if (fileName.isNullOrEmpty()) file.name else fileName)
    }

    fun buildVideoIMMessage(path: String?, sessionId: String?, sessionType: SessionTypeEnum?): IMMessage? {
        val file = existingFile(path) ?: return null
        var duration = 0L
        var width = 0
        var height = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            // 无法读取的视频仍按文件发送，时长与尺寸为 0
        } finally {
            retriever.release()
        }
        return MessageBuilder.createVideoMessage(sessionId, sessionType, file, duration, width, height, file.name)
    }
}
