/*
 * Holds string constants for storage keys and event names. Each is built from PREFIX plus an
 * underscore suffix, so every value begins with "hwlink_".
 */
package com.ixdario.fido.client.core

object HwLinkConstants {
	const val PREFIX = "hwlink"
	/**
	 * The concatenation form and the template form produce the same constant, for example
	 * "hwlink_assets_version".
	 */
	const val ASSETS_VERSION_KEY = "$PREFIX" + "_assets_version"
	const val CERTIFICATE_LOADED_KEY = "$PREFIX" + "_is_certificate_loaded"
	const val EVENT_SERVER_NET_LEVEL = "${PREFIX}_event_server_net_level"
	const val EVENT_CALL_ROUTE_CHANGE = "${PREFIX}_event_call_route_change"
	const val EVENT_JOIN_CONF_SUCCESS = "${PREFIX}_event_join_conf_success"
	const val EVENT_JOIN_CONF_FAILED = "${PREFIX}_event_join_conf_failed"
	const val EVENT_CONF_REJOIN = "${PREFIX}_event_conf_rejoin"
	const val EVENT_CONF_BASE_INFO_CHANGE = "${PREFIX}_event_conf_base_info_change"
	const val EVENT_CONF_CHANGE_SC = "$PREFIX" + "_event_conf_change_sc"
	const val EVENT_ADD_LOCAL_VIEW = "$PREFIX" + "_event_add_local_view"
	const val EVENT_REMOVE_LOCAL_VIEW = "$PREFIX" + "_event_remove_local_view"
	const val EVENT_MEETING_WATCH_MEMBER = "$PREFIX" + "_event_meeting_watch_member"
	const val EVENT_MEETING_DESTROY = "$PREFIX" + "_event_meeting_destroy"
	const val EVENT_NO_STREAM_DURATION = "$PREFIX" + "_event_no_stream_duration"
}
