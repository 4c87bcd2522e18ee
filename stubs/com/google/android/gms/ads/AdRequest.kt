// Stand-in for Google Mobile Ads' AdRequest (old API), not the real SDK: see README.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
