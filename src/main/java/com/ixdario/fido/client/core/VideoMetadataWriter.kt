package com.ixdario.fido.client.core

import org.mp4parser.Box
import org.mp4parser.Container
import org.mp4parser.IsoFile
import org.mp4parser.boxes.apple.AppleGPSCoordinatesBox
import org.mp4parser.boxes.iso14496.part12.ChunkOffsetBox
import org.mp4parser.boxes.iso14496.part12.UserDataBox
import org.mp4parser.boxes.threegpp.ts26244.DescriptionBox
import org.mp4parser.tools.Path
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.channels.Channels
import java.util.Locale

/**
 * Writes the place (ISO 6709 in the movie's `©xyz` box, as Android's recorder does) and a description (3GPP `dscp`)
 * into the user data of an MP4 file; chunk offsets are moved when the movie box lies before the media data.
 */
class VideoMetadataWriter(private val filePath: String) {
    private var location: String? = null
    private var description: String? = null

    fun setLocation(latitude: Double, longitude: Double): VideoMetadataWriter {
        location = String.format(Locale.US, "%+08.4f%+09.4f/", latitude, longitude)
        return this
    }

    fun setDescription(description: String): VideoMetadataWriter {
        this.description = description
        return this
    }

    fun save() {
        val bytes = IsoFile(filePath).use { iso ->
            val moov = iso.movieBox ?: throw IllegalArgumentException("no movie box: $filePath")
            val before = moov.size
            val udta = moov.getBoxes(UserDataBox::class.java).firstOrNull() ?: UserDataBox().also { moov.addBox(it) }
            location?.let { value ->
                udta.boxes = udta.boxes.filter { it !is AppleGPSCoordinatesBox } +
                    AppleGPSCoordinatesBox().apply { setValue(value) }
            }
            description?.let { value ->
                udta.boxes = udta.boxes.filter { it !is DescriptionBox } +
                    DescriptionBox().apply { language = "eng"; this.description = value }
            }
            val delta = moov.size - before
            if (iso.boxes.indexOf(moov) < iso.boxes.indexOfFirst { it.type == "mdat" }) {
                (Path.getPaths<Box>(moov as Container, "trak/mdia/minf/stbl/stco") + Path.getPaths<Box>(moov as Container, "trak/mdia/minf/stbl/co64"))
                    .forEach { box ->
                        val offsets = box as ChunkOffsetBox
                        offsets.chunkOffsets = offsets.chunkOffsets.map { it + delta }.toLongArray()
                    }
            }
            ByteArrayOutputStream().also { iso.getBox(Channels.newChannel(it)) }.toByteArray()
        }
        FileOutputStream(File(filePath)).use { it.write(bytes) }
    }
}
