package reward

/**
 * The application component's entry point to the ad reward API (OneAdMaxContentProvider reaches it through
 * EntryPoints).
 */
interface RewardService {
    fun getRewardApi(): RewardApi
}
