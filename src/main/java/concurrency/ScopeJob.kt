package concurrency

import kotlinx.coroutines.Job

/** The job a scope's launch hands back. */
typealias ScopeJob = Job
