/*
 * Abstract base that joins BaseConfig with the mediation feed ad load listener; it adds no members
 * of its own.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

public abstract class FeedAdListenerBase extends BaseConfig implements MMAdFeed.FeedAdListener {
}
