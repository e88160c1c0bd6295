package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One library of the licences screen, as the licensee build plugin lists it in the bundled
 * licensee/artifacts.json (DataHolder kind 23 decodes the list): listed under its group id as
 * artifact:version with its source address below, grouped under its first SPDX licence, or its first
 * other licence when it has none.
 */
@Serializable
class AssetRecord(
    @SerialName("groupId") val section: String,
    @SerialName("artifactId") val label: String,
    @SerialName("version") val detail: String,
    val name: String? = null,
    @SerialName("spdxLicenses") val owners: List<RecordOwner> = emptyList(),
    @SerialName("unknownLicenses") val fallbackOwners: List<RecordOwner> = emptyList(),
    @SerialName("scm") val note: RecordNote? = null,
)

/** A licence of an [AssetRecord]: its name, and its address as the description; equal licences are one group. */
@Serializable
data class RecordOwner(
    val identifier: String? = null,
    val name: String? = null,
    @SerialName("url") val description: String? = null,
)

/** The source repository of an [AssetRecord]. */
@Serializable
class RecordNote(@SerialName("url") val text: String)
