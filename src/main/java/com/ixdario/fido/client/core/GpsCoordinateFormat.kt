package com.ixdario.fido.client.core

/**
 * GPS coordinates in the form EXIF keeps them: degrees, minutes and seconds as rationals, and the hemisphere.
 */
object GpsCoordinateFormat {

    /** 23.5125 -> "23/1,30/1,45000/1000" */
    fun toRational(coordinate: Double): String {
        val value = Math.abs(coordinate)
        val degrees = value.toInt()
        val minutes = ((value - degrees) * 60).toInt()
        val millis = Math.round((value - degrees - minutes / 60.0) * 3600000)
        return "$degrees/1,$minutes/1,$millis/1000"
    }

    fun latitudeRef(latitude: Double) = if (latitude < 0) "S" else "N"

    fun longitudeRef(longitude: Double) = if (longitude < 0) "W" else "E"
}
