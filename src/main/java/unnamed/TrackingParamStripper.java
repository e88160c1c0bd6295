/*
 * Holds static lookup tables of tracking query parameters. A map links host names to parameter
 * keys dropped only for that host. A set lists parameter names dropped for every host, and a list
 * gives name prefixes. All three are built once in the static initializer.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class TrackingParamStripper {
    public static final Map hostParamRules;
    public static final Set trackingParams;
    public static final List trackingPrefixes;

    static {
        // Sized for exactly the fourteen pairs assigned below, so adding a host means growing the
        // array.
        Pair[] filterOptions = new Pair[14];
        String[] youtubeKeys = {"si", "pp", "feature"};
        filterOptions[0] = new Pair("youtube.com", SetsKt.setOf(youtubeKeys));
        filterOptions[1] = new Pair("youtu.be", SetsKt.setOf(new String[]{"si", "feature"}));
        filterOptions[2] = new Pair("spotify.com", SetsKt.setOf(new String[]{"si", "context"}));
        String[] bilibiliKeys = {"spm_id_from", "from_spmid", "vd_source", "share_source", "share_medium", "share_plat", "share_session_id", "share_tag", "share_from", "unique_k", "bbid", "ts", "timestamp"};
        filterOptions[3] = new Pair("bilibili.com", SetsKt.setOf(bilibiliKeys));
        String[] shortKeys = {"share_source", "share_medium", "share_plat", "share_session_id", "bbid", "ts"};
        filterOptions[4] = new Pair("b23.tv", SetsKt.setOf(shortKeys));
        // spmKeys is shared by taobao.com and tmall.com, just as sKeys is shared by x.com and
        // twitter.com.
        String[] spmKeys = {"spm", "scm"};
        filterOptions[5] = new Pair("taobao.com", SetsKt.setOf(spmKeys));
        filterOptions[6] = new Pair("tmall.com", SetsKt.setOf(spmKeys));
        // Single keys use the one-element setOf overload instead of an array.
        filterOptions[7] = new Pair("jd.com", SetsKt.setOf("spm"));
        filterOptions[8] = new Pair("zhihu.com", SetsKt.setOf("share_code"));
        filterOptions[9] = new Pair("douyin.com", SetsKt.setOf(new String[]{"previous_page", "enter_from"}));
        String[] sKeys = {"s", "t"};
        filterOptions[10] = new Pair("x.com", SetsKt.setOf(sKeys));
        filterOptions[11] = new Pair("twitter.com", SetsKt.setOf(sKeys));
        filterOptions[12] = new Pair("instagram.com", SetsKt.setOf("igsh"));
        String[] linkedinKeys = {"trk", "trackingId"};
        filterOptions[13] = new Pair("linkedin.com", SetsKt.setOf(linkedinKeys));
        hostParamRules = MapsKt.mapOf(filterOptions);
        // These names apply regardless of host; igsh also appears under instagram.com.
        trackingParams = SetsKt.setOf(new String[]{"fbclid", "gclid", "gclsrc", "dclid", "gbraid", "wbraid", "msclkid", "yclid", "ysclid", "twclid", "ttclid", "li_fat_id", "igshid", "igsh", "mc_cid", "mc_eid", "mkt_tok", "_openstat", "oly_anon_id", "oly_enc_id", "rb_clickid", "s_cid", "vero_id", "vero_conv", "wickedid", "_hsenc", "_hsmi", "__hssc", "__hstc", "__hsfp", "hsctatracking", "_gl", "ref_src", "ref_url"});
        // Entries are name prefixes, so utm_ stands for keys such as utm_source and utm_campaign.
        trackingPrefixes = CollectionsKt.listOf(new String[]{"utm_", "hsa_", "pk_", "mtm_", "stm_"});
    }
}
