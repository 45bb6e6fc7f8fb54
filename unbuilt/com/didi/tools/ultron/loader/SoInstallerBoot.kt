package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Reporter
import model.InstallRecord

/** Groups the records by so name, logs them, and installs each one that is not installed yet asynchronously. */
internal suspend fun CoroutineScope.installBootRecords(records: List<InstallRecord>) {
    val distinct = records.groupBy { it.soName }
    // Logs every record, duplicates included, not just one per so name.
    records.forEach {
        Reporter.getInstance().i(SoInstaller.TAG, "install records: $it")
    }
    // Each group becomes at most one request, so a so name listed twice is installed once; groups
    // that map to null or are already installed are dropped.
    val installRequests = distinct.mapNotNull { SoInstaller.toRecord(it) }.filterNot { SoInstaller.isInstalled(it) }
    for (request in installRequests) {
        launch(Dispatchers.IO) {
            installRecord(request)
        }
    }
}
