INSERT INTO city (cityid, cityname) VALUES ('UPDCITY', 'Kota Update');
