package routes

/** The route table's source as the router is handed it; the router holds its own table. */
class RoutesAggregator
