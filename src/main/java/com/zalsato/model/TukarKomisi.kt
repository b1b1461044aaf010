package com.zalsato.model

import java.io.Serializable

/**
 * Commission exchange commands (setup/komisi, SharedPreferences "komisi").
 */
class TukarKomisi : Serializable {
    var kodeTukar: String = ""
    var kodeTukar2: String = ""
    var tukarSukses: String = ""
    var tukarGagal: String = ""
}
