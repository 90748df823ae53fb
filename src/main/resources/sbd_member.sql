-- The member table that account/LoginService reads from sbd_member.db (passwd: Base64 of the AES ciphertext).
CREATE TABLE IF NOT EXISTS sbd_user (prefixid TEXT, account TEXT, passwd TEXT, switch TEXT);
