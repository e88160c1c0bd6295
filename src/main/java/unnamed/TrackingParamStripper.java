package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TrackingParamStripper {
    public static final Map hostParamRules;
    public static final Set trackingParams;
    public static final List trackingPrefixes;

    static {
        // The array size must equal the number of host entries filled in below.
        eo4[] filterOptions = new eo4[14];
        String[] youtubeKeys = {"si", "pp", "feature"};
        // Each entry pairs a host name with the parameter names tied to it. The x.com and
        // twitter.com entries share one key array.
        filterOptions[0] = new eo4("youtube.com", qt.x0(youtubeKeys));
        filterOptions[1] = new eo4("youtu.be", qt.x0(new String[]{"si", "feature"}));
        filterOptions[2] = new eo4("spotify.com", qt.x0(new String[]{"si", "context"}));
        String[] bilibiliKeys = {"spm_id_from", "from_spmid", "vd_source", "share_source", "share_medium", "share_plat", "share_session_id", "share_tag", "share_from", "unique_k", "bbid", "ts", "timestamp"};
        filterOptions[3] = new eo4("bilibili.com", qt.x0(bilibiliKeys));
        String[] shortKeys = {"share_source", "share_medium", "share_plat", "share_session_id", "bbid", "ts"};
        filterOptions[4] = new eo4("b23.tv", qt.x0(shortKeys));
        String[] spmKeys = {"spm", "scm"};
        filterOptions[5] = new eo4("taobao.com", qt.x0(spmKeys));
        filterOptions[6] = new eo4("tmall.com", qt.x0(spmKeys));
        filterOptions[7] = new eo4("jd.com", xo5.X("spm"));
        filterOptions[8] = new eo4("zhihu.com", xo5.X("share_code"));
        filterOptions[9] = new eo4("douyin.com", qt.x0(new String[]{"previous_page", "enter_from"}));
        String[] sKeys = {"s", "t"};
        filterOptions[10] = new eo4("x.com", qt.x0(sKeys));
        filterOptions[11] = new eo4("twitter.com", qt.x0(sKeys));
        filterOptions[12] = new eo4("instagram.com", xo5.X("igsh"));
        String[] linkedinKeys = {"trk", "trackingId"};
        filterOptions[13] = new eo4("linkedin.com", qt.x0(linkedinKeys));
        hostParamRules = sx3.d0(filterOptions);
        // Parameter names kept regardless of host; "igsh" appears here as well as under
        // instagram.com.
        trackingParams = qt.x0(new String[]{"fbclid", "gclid", "gclsrc", "dclid", "gbraid", "wbraid", "msclkid", "yclid", "ysclid", "twclid", "ttclid", "li_fat_id", "igshid", "igsh", "mc_cid", "mc_eid", "mkt_tok", "_openstat", "oly_anon_id", "oly_enc_id", "rb_clickid", "s_cid", "vero_id", "vero_conv", "wickedid", "_hsenc", "_hsmi", "__hssc", "__hstc", "__hsfp", "hsctatracking", "_gl", "ref_src", "ref_url"});
        // Name prefixes, kept as an ordered list rather than a set.
        trackingPrefixes = xd3.H(new String[]{"utm_", "hsa_", "pk_", "mtm_", "stm_"});
    }
}
