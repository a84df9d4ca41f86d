/*
 * Supplies an EditTextPreference summary stating how many entries HostsFile parses from the
 * preference text, using a plural string resource.
 */
package com.github.shadowsocks.preference

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import com.github.shadowsocks.core.R
import com.github.shadowsocks.net.HostsFile

object HostsSummaryProvider : Preference.SummaryProvider<EditTextPreference> {
    override fun provideSummary(preference: EditTextPreference?): CharSequence {
        // Null text is parsed as an empty string.
        val count = HostsFile(preference!!.text ?: "").count()
        return preference.context.resources.getQuantityString(R.plurals.hosts_summary, count, count)
    }
}
