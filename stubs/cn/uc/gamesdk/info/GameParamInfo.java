// Stand-in for the UC game SDK, which no registry serves: only what UserUCDs calls.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	private int cpId;
	private int gameId;

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/** The stand-in has no servers or features that these choose. */
	public void setServerId(int serverId) {
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}
