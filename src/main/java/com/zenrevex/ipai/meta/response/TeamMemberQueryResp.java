/*
 * Response whose payload is a page of TeamMember entries plus BasePageResp's paging fields. Each
 * entry has an id, a name, a job, a head image URL, an int offer and two status flags.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * Members found to invite into the team, one page at a time.
 */
public class TeamMemberQueryResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	/**
	 * Paging fields come from BasePageResp.
	 */
	public static class Payload extends BasePageResp {
		private List<TeamMember> content;

		public List<TeamMember> getContent() {
			return content;
		}

		public void setContent(List<TeamMember> content) {
			this.content = content;
		}

		/**
		 * invitation: already invited; team: already in a team.
		 */
		public static class TeamMember {
			/**
			 * id is a primitive int and reads 0 when it is unset.
			 */
			private int id;
			private String name;
			private String job;
			private String headUrl;
			/**
			 * offer is an int here, while TeamMemberBean keeps offer as text, so moving a value
			 * between the two needs Integer.toString or parsing.
			 */
			private int offer;
			/**
			 * Both flags are primitive booleans that read false when unset, so a missing flag
			 * looks the same as "not invited" or "not in a team".
			 */
			private boolean invitation;
			private boolean team;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getJob() {
				return job;
			}

			public String getHeadUrl() {
				return headUrl;
			}

			public int getOffer() {
				return offer;
			}

			public boolean isInvitation() {
				return invitation;
			}

			public boolean isTeam() {
				return team;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setJob(String job) {
				this.job = job;
			}

			public void setHeadUrl(String headUrl) {
				this.headUrl = headUrl;
			}

			public void setOffer(int offer) {
				this.offer = offer;
			}

			public void setInvitation(boolean invitation) {
				this.invitation = invitation;
			}

			public void setTeam(boolean team) {
				this.team = team;
			}
		}
	}
}
