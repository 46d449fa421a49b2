package extras

/** The extras handed to a view model factory; the factories here ignore them. */
class CreationParams
