package observable

/**
 * What an Observable holds to tell of changes to its value.
 */
interface Observer
