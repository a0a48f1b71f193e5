package game

/** What happens once a casino game is closed (OnGameFinishedUseCase); its handler calls it as execute. */
interface GameFinishedUseCase {
    suspend operator fun invoke()

    suspend fun execute() = invoke()
}
